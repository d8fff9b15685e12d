package app.settings.coroutines

import kotlinx.coroutines.flow.first
import app.connect.NetworkUtils

/**
 * Updates the visibility of the localhost-related UI elements based on the
 * localhost toggle state.
 */
internal suspend fun AdvancedFragment.updateLocalhostVisibility() {
    val checked = binding.checkTwo.isChecked
    // Saves the toggle first, then reads the stored localhost-only value before deciding visibility.
    getViewModel().setEnableLocalhost(checked)

    val loadSaved = getViewModel().localhostOnlyFlow().first()
    NetworkUtils.setVisible(binding.sectionThree, checked)
    // The Wi-Fi-only row is hidden only when the toggle is checked and the saved value is true.
    NetworkUtils.setVisible(binding.sectionFive, !(checked && loadSaved))
}
