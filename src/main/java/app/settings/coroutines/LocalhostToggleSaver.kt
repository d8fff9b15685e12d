package app.settings.coroutines

internal suspend fun AdvancedFragment.saveLocalhostToggle() {
    // Persists the current checked state of the first toggle, read at call time.
    viewModel.saveLocalhost(binding.checkOne.isChecked)
}
