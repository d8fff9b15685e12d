package app.settings.coroutines

import app.util.NetworkUtils

class SecurityPinLayoutReveal(private val fragment: SecuritySettingsFragment) {
    suspend fun reveal() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.pinLayoutSwitch.isChecked
        // Saved before the reveal, so the validity check below sees the new switch value.
        viewModel.savePinLayoutSwitch(checked)
        NetworkUtils.revealLayout(fragment.binding.clFragmentSettingsSetPin, fragment.isPinSettingsValid())
    }
}
