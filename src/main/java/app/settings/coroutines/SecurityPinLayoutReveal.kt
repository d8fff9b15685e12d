/*
 * Passes the new-PIN-on-app-start checkbox state to the view model, then shows or hides the
 * set-PIN layout according to isPinSettingsValid.
 */
package app.settings.coroutines

import app.connect.NetworkUtils

class SecurityPinLayoutReveal(private val fragment: SecuritySettingsFragment) {
    suspend fun reveal() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.cbFragmentSettingsNewPinOnAppStart.isChecked
        viewModel.onNewPinOnAppStartClicked(checked)
        // Visibility is evaluated after the view model has received the new state.
        NetworkUtils.setVisible(fragment.binding.clFragmentSettingsSetPin, fragment.isPinSettingsValid())
    }
}
