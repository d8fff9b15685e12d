package app.settings.coroutines

import kotlinx.coroutines.flow.first
import util.NetworkUtils

/**
 * Updates the visibility of the localhost-related UI elements based on the
 * localhost toggle state.
 */
internal suspend fun AdvancedFragment.updateLocalhostVisibility() {
    val checked = binding.checkTwo.isChecked
    // Saves the toggle first, then reads the stored value back before deciding visibility.
    viewModel.saveLocalhostOnly(checked)

    val loadSaved = viewModel.localhostOnlyFlow().first()
    NetworkUtils.setVisible(binding.clFragmentSettingsLocalhostOnly, checked)
    // The Wi-Fi-only row is hidden only when the toggle is checked and the saved value is true.
    NetworkUtils.setVisible(binding.clFragmentSettingsUseWifiOnly, !(checked && loadSaved))
}
