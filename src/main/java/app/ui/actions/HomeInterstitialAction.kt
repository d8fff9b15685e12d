/*
 * Runs after the home interstitial: it logs the event and opens the app settings screen.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated

class HomeInterstitialAction(private val fragment:HomeFragmentUpdated):() -> Unit {
    override fun invoke() {
        fragment.logEvent("home_interstitial")
        // The destination check keeps a repeated or late callback from using an action that the
        // current destination lacks, which would throw.
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.homeFragmentUpdated) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_homeFragmentUpdated_to_appSettingsFragment,
                null
            )
        }
    }
}
