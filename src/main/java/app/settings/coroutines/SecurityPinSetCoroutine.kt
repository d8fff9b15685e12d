package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads the stored value once, then reapplies row visibility.
 */
internal fun SecuritySettingsFragment.setPinCoroutine() =
    lifecycleScope.launch {
        binding.setPinCheckBox.isChecked = viewModel.observeSetPin().first()
        binding.clFragmentSettingsSetPin.visibleIf(isPinSettingsValid())
    }
