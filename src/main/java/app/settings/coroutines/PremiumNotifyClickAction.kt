/*
 * Runs as a no-argument callback that hides the premium notice, clears premiumPromptShown, makes
 * the block-address checkbox clickable and focusable, and then clicks it.
 */
package app.settings.coroutines

import android.view.View

class PremiumNotifyClickAction(private val fragment: SecuritySettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.notifyPremiumCheck.visibility = View.GONE
        fragment.binding.cbFragmentSettingsBlockAddress.isClickable = true
        fragment.premiumPromptShown = false
        fragment.binding.cbFragmentSettingsBlockAddress.isFocusable = true
        fragment.binding.cbFragmentSettingsBlockAddress.performClick()
    }
}
