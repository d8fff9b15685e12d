/*
 * Shows an interstitial from the fragment's activity and hands it a ScreenCastInterstitialAction
 * to run afterwards; without an activity nothing happens.
 */
package app.ui.actions

import app.ads.InterstitialHelper
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingDialogAction(
    private val screenCastingFragment: ScreenCastingFragment
) : () -> Unit {
    override fun invoke() {
        screenCastingFragment.activity?.let {
            InterstitialHelper.showAndLoadInterstitial(
                it,
                ScreenCastInterstitialAction(screenCastingFragment)
            )
        }
    }
}
