/*
 * Runs after the splash interstitial: logs the event, then navigates from the splash screen to
 * homeFragmentUpdated.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SplashFragment

class SplashHomeAction(
    private val splashFragment: SplashFragment
) : () -> Unit {
    override fun invoke() {
        splashFragment.logEvent("splash_interstitial")
        NavHostFragment.findNavController(splashFragment)
            .navigate(
                R.id.homeFragmentUpdated,
                null
            )
    }

}
