/*
 * Hides the notice, clears the fragment's isPremiumLocked flag, makes the slow-connection checkbox
 * clickable and focusable again, then replays a click on it; PremiumGateCallback hands it to
 * InterstitialHelper.
 */
package app.settings.coroutines

import android.view.View

class HidePremiumCheckAction(private val fragment: InterfaceSettingsFragment) : () -> Unit {
    override fun invoke() {
        val binding = fragment.binding
        binding.notifyPremiumCheck.visibility = View.GONE
        binding.cbFragmentSettingsNotifySlowConnections.isClickable = true
        fragment.isPremiumLocked = false
        fragment.binding.cbFragmentSettingsNotifySlowConnections.isFocusable = true
        fragment.binding.cbFragmentSettingsNotifySlowConnections.performClick() }
}
