package app.settings.coroutines

import com.beldato.screencastforandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Keeps the rotate label in step with every rotation value the view model emits, for as long as
 * the scope lives.
 */
internal fun ImageFragment.collectRotateValue(scope: CoroutineScope) {
    val rotation = viewModel.rotationFlow()
    scope.launch {
        rotation.collect { value ->
            binding.rotateLabel.text = getString(R.string.pref_rotate_value, value)
        }
    }
}
