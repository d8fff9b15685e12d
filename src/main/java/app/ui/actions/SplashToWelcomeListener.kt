/*
 * Logs the splash interstitial event and navigates by destination id to the welcome destination,
 * not through an action.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashToWelcomeListener(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("splash_interstitial")
        val navController = NavHostFragment.findNavController(fragment)
        navController.navigate(R.id.welcomeFragment, null)
    }
}
