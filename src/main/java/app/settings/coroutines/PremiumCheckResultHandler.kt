/*
 * Handles a premium-check result: for premium users it hides the notice, unlocks the block-address
 * checkbox and clicks it; otherwise it shows or loads an interstitial and does the same unlocking
 * once the ad finishes.
 */
package app.settings.coroutines

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper

class PremiumCheckResultHandler(
    private val fragment: SecuritySettingsFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isPremium: Boolean) {

        if (isPremium) {
            fragment.binding.notifyPremiumCheck.visibility = View.GONE
            fragment.binding.cbFragmentSettingsBlockAddress.isClickable = true
            fragment.premiumPromptShown = false
            fragment.binding.cbFragmentSettingsBlockAddress.isFocusable = true
            fragment.binding.cbFragmentSettingsBlockAddress.performClick()
        } else {
            // PremiumNotifyClickAction repeats the premium branch, so both paths end with the
            // checkbox unlocked and clicked.
            val onAdComplete =
                PremiumNotifyClickAction(
                    fragment
                )

            InterstitialHelper.showOrLoadInterstitial(
                activity = activity,
                onFinished = onAdComplete
            )
        }
    }
}
