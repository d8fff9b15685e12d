package app.ui.actions

import android.app.Dialog
import android.view.Window
import android.widget.TextView
import app.connect.ThrottledClickListener
import app.utils.WindowUtils
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

/**
 * Builds and shows the language-change confirmation dialog, or dismisses the pending dialog when
 * shouldShowDialog is false.
 */
class LanguageDialogAction(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.shouldShowDialog) {
            fragment.activity?.let {
                val languageCodes = fragment.resources.getStringArray(R.array.language_code)
                // The new dialog is stored on the fragment so the click listeners below can reach
                // it.
                fragment.activity?.let { it1 -> fragment.languageDialog = Dialog(it1) }
                // Must run before setContentView, since window features cannot be requested once
                // content is set.
                fragment.languageDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                fragment.languageDialog?.window?.let { window -> WindowUtils.applyTint(0, window) }
                fragment.languageDialog?.window?.setWindowAnimations(R.style.DialogAnimation)

                fragment.languageDialog?.setContentView(R.layout.dialog_change_language)
                fragment.languageDialog?.create()
                fragment.languageDialog?.setCancelable(true)

                // Views are looked up only after show(), once the content is attached.
                fragment.languageDialog?.show()
                val cancel = fragment.languageDialog?.findViewById<TextView>(R.id.btnCancel)
                val disconnect = fragment.languageDialog?.findViewById<TextView>(R.id.btnDisconnect)
                val textMessage = fragment.languageDialog?.findViewById<TextView>(R.id.txt_message)
                textMessage?.let {
                    // Throws if selectedLanguageIndex is null, and an index outside languageItems
                    // throws as well.
                    textMessage.text = "${fragment.getString(R.string.restarttochangelanguage)} ${fragment.languageItems[fragment.selectedLanguageIndex!!].name}"
                }

                // Both buttons drop taps that come within 600 ms of the previous one.
                cancel?.setOnClickListener(ThrottledClickListener(600, CacheEntry(fragment)))
                // The confirm listener receives the language code array, read from resources once
                // per dialog.
                disconnect?.setOnClickListener(
                        ThrottledClickListener(
                                600, RegistrarListener(
                                fragment,
                                languageCodes
                        )
                        )
                )
            }
        } else fragment.pendingDialog?.dismiss()
    }
}
