/*
 * Unlocks the slow-connection checkbox on the interface settings fragment: it hides the notice,
 * clears isPremiumLocked, restores clickability and focus, then replays a click, matching
 * HidePremiumCheckAction's steps in a different order.
 */
package app.settings.coroutines

import android.view.View

class ShowPremiumCheckAction(private val fragment: InterfaceSettingsFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        binding.notifyPremiumCheck.visibility = View.GONE
        fragment.isPremiumLocked = false
        fragment.binding.cbFragmentSettingsNotifySlowConnections.isClickable = true
        fragment.binding.cbFragmentSettingsNotifySlowConnections.isFocusable = true
        fragment.binding.cbFragmentSettingsNotifySlowConnections.performClick()
    }
}
