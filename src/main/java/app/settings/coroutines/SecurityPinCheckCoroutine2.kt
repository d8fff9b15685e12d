/*
 * Once started, sets checkbox b from the pin-checked flow, then sets l's visibility.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import com.beldato.screencastforandroid.ui.fragments.setting.SecurityFragment
import kotlinx.coroutines.flow.first

fun SecurityFragment.SecurityPinCheckCoroutine2() = lifecycleScope.launchWhenStarted {
    binding.b.isChecked = viewModel.pinCheckedFlow().first()
    // Runs only after first() has returned a value.
    binding.l.setVisible(isPinSettingsValid())
}
