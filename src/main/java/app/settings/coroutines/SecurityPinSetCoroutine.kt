/*
 * Restores the enable-PIN checkbox from the first value of enablePinFlow. The set-PIN row is then
 * shown only when isPinSettingsValid() returns true.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import app.connect.NetworkUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun SecuritySettingsFragment.setPinCoroutine() =
    lifecycleScope.launch {
        binding.cbFragmentSettingsEnablePin.isChecked = viewModel.enablePinFlow.first()
        NetworkUtils.setVisible(binding.clFragmentSettingsSetPin, isPinSettingsValid())
    }
