/*
 * Tells the view model the auto-change-PIN checkbox was clicked, then shows or hides the set-PIN
 * layout according to isPinSettingsValid.
 */
package app.settings.coroutines

import app.connect.NetworkUtils

class SecurityLockLayoutReveal(private val fragment: SecuritySettingsFragment) {
    suspend fun reveal() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.cbFragmentSettingsAutoChangePin.isChecked
        viewModel.onAutoChangePinClicked()
        // Visibility is checked only after the view-model call returns.
        NetworkUtils.setVisible(fragment.binding.clFragmentSettingsSetPin, fragment.isPinSettingsValid())
    }
}
