package app.settings.coroutines

import app.databinding.SettingsPanelBinding

class ImageVrModeSync(
    private val settingsPanel: SettingsPanelBinding,
    private val fragment: BrowserImageFragment,
) {
    /**
     * Only the two known radio buttons change the mode; any other checked id, including none,
     * leaves it as is.
     */
    suspend fun sync() {
        when (settingsPanel.optionGroup.checkedRadioButtonId) {
            settingsPanel.primaryItem.id -> fragment.viewModel.setVrMode(1)
            settingsPanel.secondaryItem.id -> fragment.viewModel.setVrMode(2)
        }
        // The checkbox is refreshed afterwards, so it reflects the fragment's resulting state.
        fragment.binding.vrModeCheckBox.isChecked = fragment.isVrModeOn()
    }
}
