package app.settings.coroutines

/**
 * Saves the new PIN
 *
 * @param pin The new PIN
 */
internal suspend fun SecuritySettingsFragment.savePin(pin: String) {
    // Suspends until the view model has stored the given PIN.
    viewModel.savePin(pin)
}
