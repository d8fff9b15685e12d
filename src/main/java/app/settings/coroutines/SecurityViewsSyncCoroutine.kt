package app.settings.coroutines

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reads each stored setting once rather than collecting, so later changes to the flows do not
 * refresh these views.
 */
internal fun SecuritySettingsFragment.syncViews(){
    lifecycleScope.launch {
        with(binding){
            hidePinOnStartCheckBox.isChecked = viewModel.observeHidePinOnStart().first()
            // The three rows below follow the checkbox state just loaded, so they must run after
            // the assignment above.
            clFragmentSettingsHidePinOnStart.visibleIf(hidePinOnStartCheckBox.isChecked)
            clFragmentSettingsNewPinOnAppStart.visibleIf(hidePinOnStartCheckBox.isChecked)
            clFragmentSettingsAutoChangePin.visibleIf(hidePinOnStartCheckBox.isChecked)
            // Visibility depends on isPinSettingsValid() rather than the checkbox alone.
            clFragmentSettingsSetPin.visibleIf(isPinSettingsValid())
            clFragmentSettingsBlockAddress.visibleIf(hidePinOnStartCheckBox.isChecked)

            hidePinOnStartCheckBox.setOnClickListener {
                onPinCheckBoxClicked(hidePinOnStartCheckBox)
            }
            // the whole row forwards its clicks to the checkbox
            clFragmentSettingsEnablePin.setOnClickListener {
                hidePinOnStartCheckBox.performClick()
            }
        }
    }
}
