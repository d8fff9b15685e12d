/*
 * Closes any open settings dialogs. Only when the fragment flags a language change does it save
 * the chosen index and that language's name, clear the pending choice and recreate the activity.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsLanguageApplyAction(
    private val f: AppSettingsFragment,
    private val languages: Array<String>
) : () -> Unit {
    override fun invoke(): kotlin.Unit {
        if (f.dialog?.isShowing == true) {
            f.dialog?.dismiss()
        }

        if (f.languageChanged) {
            // Expects selectedIndex to be set whenever languageChanged is true.
            f.preferencesValue?.setLanguageIndex(f.selectedIndex!!)
            f.preferencesValue?.let { it.putString("currentLanguage", languages[it.getLanguageIndex()]) }
            f.dialogLanguages?.dismiss()
            f.selectedIndex = null
            f.languageChanged = false
            f.activity?.recreate()
        } else {
            f.dialogLanguages?.dismiss()
        }
        return kotlin.Unit
    }
}
