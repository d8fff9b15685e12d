/*
 * Shows each emitted rotation as text, collecting within the caller's scope.
 */
package app.settings.coroutines

import com.beldato.screencastforandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal fun BrowserImageFragment.collectRotateValue(scope: CoroutineScope) {
    val rotation = getViewModel().rotation()
    scope.launch {
        // Labels it with the second value of the single matching rotationOptions pair; single
        // throws unless exactly one pair matches.
        rotation.collect { value ->
            binding.tvFragmentSettingsRotationValue.text = getString(R.string.pref_rotate_value, rotationOptions.single { it.first == value }.second)
        }
    }
}
