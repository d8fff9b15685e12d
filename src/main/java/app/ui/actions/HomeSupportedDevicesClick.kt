/*
 * Opens the supported devices screen from home, and navigates only while home is the current
 * destination.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated

class HomeSupportedDevicesClick(private val fragment: HomeFragmentUpdated):()->Unit {
    override fun invoke() {
        fragment.logEvent("home_interstitial")
        // Skipped once home is no longer current, for example after a double tap has already moved
        // to the supported devices screen.
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.homeFragmentUpdated) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_homeFragmentUpdated_to_supportedDevicesFragment,
                null
            )
        }
    }
}
