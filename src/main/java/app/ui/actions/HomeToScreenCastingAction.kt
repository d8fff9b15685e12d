/*
 * Logs the home interstitial event and moves from the home screen to the screen-casting screen,
 * but only while home is still the current destination.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated

class HomeToScreenCastingAction(private val fragment: HomeFragmentUpdated) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("home_interstitial")
        val navController = fragment.findNavController()
        navController.currentDestination?.takeIf { it.id == R.id.homeFragmentUpdated }?.let {
            navController.navigate(R.id.action_homeFragmentUpdated_to_screenCastingFragment)
        }
    }

}
