/*
 * Brings the security screen's views in line with the stored PIN setting and wires up the
 * enable-PIN controls. Everything runs in one lifecycleScope coroutine, so listeners are attached
 * only after the flow has given its first value.
 */
package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import app.connect.NetworkUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun SecuritySettingsFragment.syncViews(){
    lifecycleScope.launch {
        with(binding){
            // This is set first because the visibility lines below read this checkbox.
            cbFragmentSettingsEnablePin.isChecked = viewModel.enablePinFlow.first()
            NetworkUtils.setVisible(clFragmentSettingsHidePinOnStart, cbFragmentSettingsEnablePin.isChecked)
            NetworkUtils.setVisible(clFragmentSettingsNewPinOnAppStart, cbFragmentSettingsEnablePin.isChecked)
            NetworkUtils.setVisible(clFragmentSettingsAutoChangePin, cbFragmentSettingsEnablePin.isChecked)
            NetworkUtils.setVisible(clFragmentSettingsSetPin, isPinSettingsValid())
            NetworkUtils.setVisible(clFragmentSettingsBlockAddress, cbFragmentSettingsEnablePin.isChecked)

            cbFragmentSettingsEnablePin.setOnClickListener {
                // A checkbox's performClick flips its state before calling this listener, so the
                // lambda receives the new state.
                lifecycleScope.launch { securityPinToggleSuspendLambda(cbFragmentSettingsEnablePin) }
            }
            // the whole row forwards its clicks to the checkbox
            clFragmentSettingsEnablePin.setOnClickListener {
                cbFragmentSettingsEnablePin.performClick()
            }
        }
    }
}
