/*
 * Mirrors each value from the fragment view model's seekBarValue flow into the binding's footer
 * text, collecting in the given scope until that scope is cancelled.
 */
package app.settings.coroutines

import com.beldato.screencastforandroid.ui.fragments.setting.AdvancedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdvancedViewsCollector(
    private val fragment: AdvancedFragment,
    private val scope: CoroutineScope
) {
    operator fun invoke() {
        val viewModel = fragment.getViewModel()
        viewModel.seekBarValue().onEach { value ->
            fragment.binding.footerText.text = value.toString()
        }.launchIn(scope)
    }
}
