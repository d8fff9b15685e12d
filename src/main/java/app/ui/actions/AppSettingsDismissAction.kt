/*
 * Closes the fragment's language dialog if one exists; when dialogLanguages is null nothing
 * happens.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsDismissAction(private val f: AppSettingsFragment) : () -> Unit {
    override fun invoke(): kotlin.Unit {
        f.dialogLanguages?.dismiss()
        return kotlin.Unit
    }
}
