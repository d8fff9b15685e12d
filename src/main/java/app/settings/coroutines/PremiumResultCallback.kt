/*
 * Reacts to the Boolean outcome of a premium check for a BrowserImageFragment. When the result is
 * true, it hides the notice that matches the fragment's premiumCheckState, clears the matching
 * lock flag and opens the guarded control. When the result is false, it passes the activity and an
 * AdvancedModeAction for the same fragment to InterstitialHelper.
 */
package app.settings.coroutines

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialHelper

class PremiumResultCallback(
    private val fragment: BrowserImageFragment,
    private val activity: FragmentActivity
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        // A null or non-Boolean result throws here.
        val isPremium = result as Boolean
        if (isPremium) {
            // States other than 1, 2 and 3 do nothing.
            when (fragment.premiumCheckState) {
                1 -> {
                    fragment.binding.notifyPremiumCheck.visibility = View.GONE
                    fragment.binding.vrModeCheck.isClickable = true
                    fragment.premiumLocked = false
                    fragment.binding.vrModeCheck.isFocusable = true
                    fragment.binding.vrModeCheck.performClick()
                }

                2 -> {
                    fragment.binding.notifyPremiumCheck1.visibility = View.GONE
                    fragment.limitLocked = false
                    fragment.showFrameLimitSheet()
                }

                3 -> {
                    fragment.binding.notifyPremiumCheck2.visibility = View.GONE
                    fragment.qualityLocked = false
                    fragment.showJpegQualitySheet()
                }
            }
        } else {
            InterstitialHelper.showOrLoadInterstitial(
                activity,
                AdvancedModeAction(fragment)
            )
        }
    }
}
