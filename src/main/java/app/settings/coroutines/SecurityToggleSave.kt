/*
 * Passes the toggle switch's current checked state to the view model's saveToggle.
 */
package app.settings.coroutines

class SecurityToggleSave(private val fragment: SecuritySettingsFragment) {
    suspend fun save() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.toggleSwitch.isChecked
        viewModel.saveToggle(checked)
    }
}
