package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

/**
 * Closes the language picker and, if the choice changed, saves it and recreates the activity to
 * apply it.
 */
class AppSettingsLanguageApplyAction(
    private val f: AppSettingsFragment,
    private val languages: Array<String>
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        if (f.languageDialog?.isShowing == true) {
            f.languageDialog?.dismiss()
        }

        if (f.languageChanged) {
            // This throws if the index is null while the changed flag is set.
            f.languagePrefs?.saveIndex(f.selectedLanguageIndex!!)
            // The saved index is read back to pick the name, so it must stay within the bounds of
            // languages.
            f.languagePrefs?.let { it.saveString("currentLanguage", languages[it.getIndex()]) }
            f.settingsDialog?.dismiss()
            // The pending state is cleared before recreate so a later apply does not save it
            // again.
            f.selectedLanguageIndex = null
            f.languageChanged = false
            f.activity?.recreate()
        } else {
            f.settingsDialog?.dismiss()
        }
        return kotlin.Unit
    }
}
