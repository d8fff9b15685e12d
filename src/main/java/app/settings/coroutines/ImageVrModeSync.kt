/*
 * Copies the VR dialog's selected radio button into the view model as mode 1 or 2, then refreshes
 * the fragment's VR checkbox.
 */
package app.settings.coroutines


class ImageVrModeSync(
    private val settingsPanel: DialogVrLayoutBinding,
    private val fragment: BrowserImageFragment,
) {
    suspend fun sync() {
        // Any other checked id, including no selection, leaves the stored mode unchanged.
        when (settingsPanel.optionGroup.checkedRadioButtonId) {
            settingsPanel.primaryItem.id -> fragment.getViewModel().setVrMode(1)
            settingsPanel.secondaryItem.id -> fragment.getViewModel().setVrMode(2)
        }
        // The checkbox is set from isVrModeEnabled, so it is refreshed even when no mode was set.
        fragment.binding.vrModeCheck.isChecked = fragment.isVrModeEnabled()
    }
}
