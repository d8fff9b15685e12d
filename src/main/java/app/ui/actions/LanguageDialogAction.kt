/*
 * Reacts to the language setting. When languageChanged is set, it builds a titleless dialog,
 * stores it in the fragment's dialog and shows a restart message naming the selected language. Its
 * two buttons are wrapped in ThrottledClickListener: cancel runs AppSettingsDismissAction, and the
 * other button runs AppSettingsLanguageApplyAction with the language_code array. When nothing
 * changed, it only dismisses dialogLanguages.
 */
package app.ui.actions

import android.app.Dialog
import android.view.Window
import android.widget.TextView
import app.connect.ThrottledClickListener
import app.util.WindowHelper
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class LanguageDialogAction(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.languageChanged) {
            fragment.activity?.let {
                // The code array is read once here and passed to the apply action as it is.
                val languageCodes = fragment.resources.getStringArray(R.array.language_code)
                fragment.activity?.let { it1 -> fragment.dialog = Dialog(it1) }
                fragment.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                fragment.dialog?.window?.let { window -> WindowHelper.setBackgroundColor(0, window) }
                fragment.dialog?.window?.setWindowAnimations(R.style.DialogAnimation)

                fragment.dialog?.setContentView(R.layout.dialog_change_language)
                // create() and show() run before the lookups below, so the views from
                // dialog_change_language are already in place when they are found.
                fragment.dialog?.create()
                fragment.dialog?.setCancelable(true)

                fragment.dialog?.show()
                val cancel = fragment.dialog?.findViewById<TextView>(R.id.btnCancel)
                val disconnect = fragment.dialog?.findViewById<TextView>(R.id.btnDisconnect)
                val textMessage = fragment.dialog?.findViewById<TextView>(R.id.txt_message)
                textMessage?.let {
                    // Throws if selectedIndex is null, and an index outside languages
                    // throws as well.
                    textMessage.text = "${fragment.getString(R.string.restarttochangelanguage)} ${fragment.languages[fragment.selectedIndex!!].name}"
                }

                // Both buttons get the same 600 argument, so their throttling is identical.
                cancel?.setOnClickListener(ThrottledClickListener(600, AppSettingsDismissAction(fragment)))
                disconnect?.setOnClickListener(
                        ThrottledClickListener(
                                600, AppSettingsLanguageApplyAction(
                                fragment,
                                languageCodes
                        )
                        )
                )
            }
        } else fragment.dialogLanguages?.dismiss()
    }
}
