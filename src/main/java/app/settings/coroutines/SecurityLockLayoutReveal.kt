package app.settings.coroutines

import app.util.NetworkUtils

class SecurityLockLayoutReveal(private val fragment: SecuritySettingsFragment) {
    suspend fun reveal() {
        val viewModel = fragment.viewModel
        val checked = fragment.binding.lockLayoutSwitch.isChecked
        // Saves first so the PIN settings layout is revealed or hidden using the updated lock
        // value.
        viewModel.saveLockLayoutSwitch(checked)
        NetworkUtils.revealLayout(fragment.binding.clFragmentSettingsSetPin, fragment.isPinSettingsValid())
    }
}
