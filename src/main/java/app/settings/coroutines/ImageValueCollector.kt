/*
 * Shows each number the view model's value flow emits in the value text, collecting within the
 * caller's scope.
 */
package app.settings.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun ImageFragment.collectImageValue(scope: CoroutineScope) {
    val value = viewModel.valueFlow()
    scope.launch {
        value.collect { number ->
            binding.valueText.text = number.toString()
        }
    }
}
