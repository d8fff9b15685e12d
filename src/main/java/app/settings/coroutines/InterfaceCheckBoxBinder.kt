/*
 * Sets the analytics check box once from the first value of the tracker's analytics-enabled flow.
 */
package app.settings.coroutines

import kotlinx.coroutines.flow.first

internal suspend fun InterfaceFragment.bindInterfaceCheckBox() {
    val checkBox = binding.analyticsCheckBox
    val checked = analyticsTracker.value.analyticsEnabledFlow().first()
    checkBox.isChecked = checked
}
