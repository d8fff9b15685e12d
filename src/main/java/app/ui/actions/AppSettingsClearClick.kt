/*
 * Cancels multi-select on the app settings screen: it empties the selection, redraws it, leaves
 * selection mode and closes the clear dialog if one is open.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsClearClick(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.selectedItems.clear()
        fragment.refreshSelection()
        fragment.selectionMode = false
        fragment.clearDialog?.dismiss()
    }
}
