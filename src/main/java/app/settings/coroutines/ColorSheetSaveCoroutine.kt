/*
 * Writes the shared InterfaceFragment.analyticsTag value to the settings store on invoke, doing
 * nothing while it is null.
 */
package app.settings.coroutines

import app.settings.coroutines.InterfaceSettingsFragment as InterfaceFragment

class ColorSheetSaveCoroutine(
    private val fragment: InterfaceFragment
) {
    suspend operator fun invoke() {
        if (InterfaceFragment.analyticsTag != null) {
            fragment.settingsStore.saveAnalyticsTag(InterfaceFragment.analyticsTag!!)
        }
    }
}
