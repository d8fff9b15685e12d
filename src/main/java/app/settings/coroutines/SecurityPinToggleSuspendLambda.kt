/*
 * Applies a PIN checkbox toggle: it passes the checked state to the view model, then uses that
 * same state to show or hide the related settings rows.
 */
package app.settings.coroutines

import app.connect.NetworkUtils
import com.google.android.material.checkbox.MaterialCheckBox

suspend fun SecuritySettingsFragment.securityPinToggleSuspendLambda(checkBox: MaterialCheckBox){
    viewModel.setPinEnabled(checkBox.isChecked)
    NetworkUtils.setVisible(binding.clFragmentSettingsHidePinOnStart, checkBox.isChecked)
    NetworkUtils.setVisible(binding.clFragmentSettingsNewPinOnAppStart, checkBox.isChecked)
    NetworkUtils.setVisible(binding.clFragmentSettingsAutoChangePin, checkBox.isChecked)
    // The set-PIN row follows isPinSettingsValid rather than the checkbox state.
    NetworkUtils.setVisible(binding.clFragmentSettingsSetPin, isPinSettingsValid())
    NetworkUtils.setVisible(binding.clFragmentSettingsBlockAddress, checkBox.isChecked)
}
