/*
 * Keeps the JPEG quality label in step with jpegQuality by collecting it in the given scope, until
 * the flow completes or the scope is cancelled.
 */
package app.settings.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun ImageFragmentInitViews7(fragment: BrowserImageFragment, coroutineScope: CoroutineScope) {
    fragment.getViewModel().jpegQuality().onEach { quality ->
        fragment.binding.tvFragmentSettingsJpegQualityValue.text = quality.toString()
    }.launchIn(coroutineScope)
}
