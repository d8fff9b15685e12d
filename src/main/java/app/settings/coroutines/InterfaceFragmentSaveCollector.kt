package app.settings.coroutines

import app.viewmodel.SettingsViewModel

suspend fun InterfaceFragmentSaveCollector(fragment: InterfaceSettingsFragment, viewModel: SettingsViewModel) {
    // Stores whatever the toggle currently shows, so call it after the toggle has changed.
    viewModel.setInterfaceFlag(fragment.binding.interfaceToggle.isChecked)
}
