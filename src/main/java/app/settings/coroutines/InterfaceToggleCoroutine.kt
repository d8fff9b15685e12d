/*
 * Saves the checkbox state to settingsRepository in a lifecycleScope coroutine.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun InterfaceSettingsFragment.interfaceToggleCoroutine() =
    lifecycleScope.launch {
        settingsRepository.updateToggle(binding.checkBox.isChecked)
    }
