/*
 * Logs the splash interstitial event and navigates to the homeFragmentUpdated destination by its
 * id rather than through an action.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashToHomeListener(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("splash_interstitial")
        val navController = NavHostFragment.findNavController(fragment)
        navController.navigate(R.id.homeFragmentUpdated, null)
    }
}
