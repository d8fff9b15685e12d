/*
 * Logs the splash interstitial event and navigates straight to the homeFragmentUpdated destination
 * by id, without checking which destination is current.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashInterstitialAction(private val f: SplashFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("splash_interstitial")
        val nc = NavHostFragment.findNavController(f)
        nc.navigate(R.id.homeFragmentUpdated, null)
    }
}
