package app.settings.coroutines

import com.google.android.material.checkbox.MaterialCheckBox

/**
 * The hide, new-on-start, auto-change and block rows follow the checkbox. The set-PIN row follows
 * isPinSettingsValid instead.
 */
suspend fun SecurityFragment.securityPinToggleSuspendLambda(checkBox: MaterialCheckBox){
    viewModel.setPinEnabled(checkBox.isChecked)
    NetworkUtils.updateViewState(binding.clFragmentSettingsHidePinOnStart, checkBox.isChecked)
    NetworkUtils.updateViewState(binding.clFragmentSettingsNewPinOnAppStart, checkBox.isChecked)
    NetworkUtils.updateViewState(binding.clFragmentSettingsAutoChangePin, checkBox.isChecked)
    NetworkUtils.updateViewState(binding.clFragmentSettingsSetPin, isPinSettingsValid)
    NetworkUtils.updateViewState(binding.clFragmentSettingsBlockAddress, checkBox.isChecked)
}
