/*
 * Passes the chosen quality value unchanged to the view model's setJpegQuality.
 */
package app.settings.coroutines

suspend fun ImageFragmentJpegQualitySheetContinuation(fragment: BrowserImageFragment, qualityValue: Int) {

    fragment.getViewModel().setJpegQuality(qualityValue)
}
