/*
 * Restores the auto-change-PIN checkbox from the first value of autoChangePinFlow. Later emissions
 * are not observed.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun SecuritySettingsFragment.autoChangePinCheckCoroutine() =
    lifecycleScope.launch {
        binding.cbFragmentSettingsAutoChangePin.isChecked = viewModel.autoChangePinFlow.first()
    }
