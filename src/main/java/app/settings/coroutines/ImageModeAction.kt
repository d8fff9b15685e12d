package app.settings.coroutines

import android.view.View

/**
 * Clears the lock for whichever of the three premium options mode points to; other mode values do
 * nothing.
 */
class ImageModeAction(private val fragment: ImageFragment) : () -> Unit {

    override fun invoke() {
        when (fragment.mode) {
            1 -> { val binding = fragment.binding
                binding.notifyPremiumCheck.visibility = View.GONE
                fragment.premiumLockedFirst = false
                fragment.binding.premiumOption.isClickable = true
                fragment.binding.premiumOption.isFocusable = true
                // The first option is replayed as a click, while the other two are redrawn through
                // their refresh methods.
                fragment.binding.premiumOption.performClick()
            }
            2 -> {
                val binding = fragment.binding
                binding.notifyPremiumCheck1.visibility = View.GONE
                fragment.premiumLockedSecond = false
                fragment.refreshOptionTwo()
            }
            3 -> { val binding = fragment.binding
                binding.notifyPremiumCheck2.visibility = View.GONE
                fragment.premiumLockedThird = false
                fragment.refreshOptionThree()
            }
        }
    }
}
