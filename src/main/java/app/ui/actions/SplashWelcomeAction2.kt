/*
 * Logs the same splash_interstitial event as SplashInterstitialAction but navigates to the welcome
 * destination by id, with no check on the current destination.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashWelcomeAction2(private val f: SplashFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("splash_interstitial")
        NavHostFragment.findNavController(f).navigate(R.id.welcomeFragment, null)
    }
}
