package app.settings.coroutines

import settings.SettingsViewModel

suspend fun InterfaceFragmentSaveCollector(fragment: InterfaceSettingsFragment, viewModel: SettingsViewModel) {
    // Flips the stored setting, so call it after the toggle has changed.
    viewModel.toggleNotifySlowConnections()
}
