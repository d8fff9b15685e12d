/*
 * Unlocks one of three gated options on the image fragment, chosen by premiumCheckState, doing the
 * same steps as AdvancedModeAction except that the lock flag is cleared before the checkbox is
 * made interactive. State 1 hides the first notice and re-enables the mode checkbox, states 2 and
 * 3 clear their lock and reopen their sheet.
 */
package app.settings.coroutines

import android.view.View

class ImageModeAction(private val fragment: BrowserImageFragment) : () -> Unit {

    override fun invoke() {
        // States other than 1, 2 or 3 change nothing.
        when (fragment.premiumCheckState) {
            1 -> { val binding = fragment.binding
                binding.notifyPremiumCheck.visibility = View.GONE
                fragment.premiumLocked = false
                fragment.binding.vrModeCheck.isClickable = true
                fragment.binding.vrModeCheck.isFocusable = true
                // The first option is replayed as a click, while the other two are redrawn through
                // their sheets.
                fragment.binding.vrModeCheck.performClick()
            }
            2 -> {
                val binding = fragment.binding
                binding.notifyPremiumCheck1.visibility = View.GONE
                fragment.limitLocked = false
                fragment.showFrameLimitSheet()
            }
            3 -> { val binding = fragment.binding
                binding.notifyPremiumCheck2.visibility = View.GONE
                fragment.qualityLocked = false
                fragment.showJpegQualitySheet()
            }
        }
    }
}
