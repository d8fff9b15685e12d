/*
 * Sets the option check box once from the first value of the tracker's option-enabled flow.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

internal suspend fun InterfaceFragment.bindInterfaceOption() {
    val checkBox = binding.optionCheckBox
    val checked = analyticsTracker.value.optionEnabledFlow().first()
    checkBox.isChecked = checked
}
