/*
 * Writes each pin text flow emission into field n, collecting from when the fragment first starts.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.SecurityFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun SecurityFragment.SecurityPinTextCoroutine() = lifecycleScope.launchWhenStarted {
    // Collect the pin text in this coroutine's scope
    viewModel.pinTextFlow()
        .onEach {
            // Runs for every emission, not just the first.
            binding.n.setText(it)
        }
        .launchIn(this)
}
