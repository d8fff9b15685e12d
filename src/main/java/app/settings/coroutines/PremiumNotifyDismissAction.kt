/*
 * Does the same steps as PremiumNotifyClickAction in a slightly different order: hides the notice,
 * clears premiumPromptShown, re-enables the block-address checkbox, then triggers its click.
 */
package app.settings.coroutines

import android.view.View

class PremiumNotifyDismissAction(private val fragment: SecuritySettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.notifyPremiumCheck.visibility = View.GONE
        fragment.premiumPromptShown = false
        fragment.binding.cbFragmentSettingsBlockAddress.isClickable = true
        fragment.binding.cbFragmentSettingsBlockAddress.isFocusable = true
        fragment.binding.cbFragmentSettingsBlockAddress.performClick()
    }
}
