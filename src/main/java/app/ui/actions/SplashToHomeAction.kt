/*
 * Logs the splash interstitial event and navigates straight to the home destination by id, without
 * checking the current destination first.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashToHomeAction(private val fragment: SplashFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("splash_interstitial")
        fragment.findNavController().navigate(R.id.homeFragmentUpdated)
    }

}
