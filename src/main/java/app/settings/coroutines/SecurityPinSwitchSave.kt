/*
 * Reads the hide-PIN-on-start checkbox and passes its state to the view model's
 * onClearPinOnStartClicked.
 */
package app.settings.coroutines

class SecurityPinSwitchSave(private val fragment: SecuritySettingsFragment) {
    suspend fun save() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.cbFragmentSettingsHidePinOnStart.isChecked
        viewModel.onClearPinOnStartClicked(checked)
    }
}
