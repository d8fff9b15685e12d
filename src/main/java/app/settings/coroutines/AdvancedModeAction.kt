/*
 * Unlocks one of three gated options on the image fragment, chosen by premiumCheckState: state 1
 * hides the first notice, restores the checkbox's clickability and focus and replays a click on
 * it, while states 2 and 3 clear their lock flag and open the frame-limit or JPEG-quality sheet.
 */
package app.settings.coroutines

import android.view.View

class AdvancedModeAction(private val fragment: BrowserImageFragment) : () -> Unit {

    override fun invoke() {
        // Any state other than 1, 2 or 3 leaves the views and flags unchanged.
        when (fragment.premiumCheckState) {
            1 -> {
                fragment.binding.notifyPremiumCheck.visibility = View.GONE
                fragment.binding.vrModeCheck.isClickable = true
                fragment.binding.vrModeCheck.isFocusable = true
                fragment.premiumLocked = false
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
    }
}
