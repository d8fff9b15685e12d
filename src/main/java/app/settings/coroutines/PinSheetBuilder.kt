/*
 * Shows a full-width bottom sheet for entering the PIN and fills its field with the stored PIN
 * from the view model. The OK button is enabled only while the text is four to six characters
 * long. OK clicks go to a TextEntryClickListener given the dialog, binding, starting PIN and
 * fragment, and cancel clicks go to a ClickDispatcher.
 */
package app.settings.coroutines

import android.text.InputFilter
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import app.click.ClickDispatcher
import app.databinding.DialogPinLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import app.util.WindowHelper
import kotlinx.coroutines.flow.first

/**
 * Called from a coroutine to show a dialog asking the user to set the PIN
 */
internal suspend fun SecuritySettingsFragment.buildPinSheet() {
    // Returns without showing anything when the fragment has no activity.
    val activity = activity ?: return
    val dialog = BottomSheetDialog(activity, R.style.RoundedBottomSheetDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    dialog.window?.apply {
        WindowHelper.setBackgroundColor(0, this)
        setWindowAnimations(R.style.DialogAnimation)
    }

    val sheetBinding = DialogPinLayoutBinding.inflate(layoutInflater)

    dialog.setContentView(sheetBinding.root)
    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog.show()

    // The sheet is already showing here, so the field fills in once the first PIN arrives.
    val pin = viewModel.pinFlow().first()
    sheetBinding.dialogPinEt.apply {
        setText(pin)
        addTextChangedListener(SecuritySettingsFragment.AfterTextChangedWatcher { editable ->
            sheetBinding.dialogPinOk.isEnabled = editable.length in 4..6 && editable.toString().toInt() in 0..999999
        })
        filters = arrayOf(InputFilter.LengthFilter(6))
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }
    sheetBinding.dialogPinOk.setOnClickListener(TextEntryClickListener(dialog, sheetBinding, pin, this))

    sheetBinding.dialogPinCancel.setOnClickListener(ClickDispatcher(dialog, 14))
}
