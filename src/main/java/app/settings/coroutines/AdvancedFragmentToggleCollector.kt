/*
 * Stores the advanced flag as checkFour's current checked state.
 */
package app.settings.coroutines

import settings.SettingsViewModel

suspend fun AdvancedFragmentToggleCollector(fragment: AdvancedFragment, viewModel: SettingsViewModel) {
    viewModel.setAdvancedFlag(fragment.binding.checkFour.isChecked)
}
