package app.settings.coroutines

/**
 * Launched by its caller in the view's lifecycle scope, so the save is cancelled if the view is
 * destroyed first.
 */
suspend fun BrowserImageFragment.ImageToggleSaveCoroutine() {
    getViewModel().setGrayscaleImage(binding.grayscaleImageCheck.isChecked)
}
