/*
 * Runs after the screen casting interstitial: it logs the event and goes back one navigation
 * level.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastInterstitialAction(private val fragment: ScreenCastingFragment):() ->Unit {
    override fun invoke() {
        fragment.logEvent("screen_cast_interstitial")
        // Pops only while screen casting is still current, so a duplicate call does not pop the
        // previous screen as well.
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.screenCastingFragment) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
