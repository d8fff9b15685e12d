package app.settings.coroutines

import android.view.View

/**
 * Unlocks the premium option chosen by mode, from 1 to 3; any other mode value changes nothing.
 */
class AdvancedModeAction(private val fragment: ImageFragment) : () -> Unit {

    override fun invoke() {
        when (fragment.mode) {
            1 -> {
                fragment.binding.notifyPremiumCheck.visibility = View.GONE
                fragment.binding.premiumOption.isClickable = true
                fragment.binding.premiumOption.isFocusable = true
                fragment.premiumLockedFirst = false
                // Unlock comes before the click, so the click is handled as unlocked.
                fragment.binding.premiumOption.performClick()
            }
            2 -> {
                fragment.binding.notifyPremiumCheck1.visibility = View.GONE
                fragment.premiumLockedSecond = false
                fragment.refreshOptionTwo()
            }
            3 -> {
                fragment.binding.notifyPremiumCheck2.visibility = View.GONE
                fragment.premiumLockedThird = false
                fragment.refreshOptionThree()
            }
        }
    }
}
