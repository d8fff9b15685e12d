/*
 * Collects the resize flow in the caller's scope, so the label keeps updating until that scope is
 * cancelled.
 */
package app.settings.coroutines

import com.beldato.screencastforandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Shows every emitted resize value in the image settings screen.
fun ImageFragmentCollector(fragment: BrowserImageFragment, resizeValues: Flow<Int>, scope: CoroutineScope) {

    resizeValues
        .onEach {
            // The value fills the placeholder in the pref_resize_value format string.
            fragment.binding.tvFragmentSettingsResizeImageValue.setText(fragment.getString(R.string.pref_resize_value, it))
        }
        .launchIn(scope)
}
