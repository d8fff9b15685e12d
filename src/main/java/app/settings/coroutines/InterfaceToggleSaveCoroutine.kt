package app.settings.coroutines

/**
 * Flips the stored setting after the toggle has changed; its caller launches it in the view's
 * lifecycle scope.
 */
suspend fun InterfaceSettingsFragment.InterfaceToggleSaveCoroutine() {
    settingsStore.toggleStopPreviewOnScreenOff()
}
