package app.settings.coroutines

/**
 * Flips the stored start-button setting, so it follows the checkbox that was just toggled.
 */
suspend fun InterfaceSettingsFragment.browserInterfaceBlock(){
    settingsStore.toggleBasicHtmlStartButton()
}
