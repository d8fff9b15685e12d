package app.settings.coroutines

/** The image page's switches that BrowserImageFragment stores. */
enum class PrefKey { CROP_IMAGE, GRAYSCALE_IMAGE, VR_MODE }
