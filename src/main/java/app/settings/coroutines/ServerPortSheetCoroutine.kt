/*
 * Shows a bottom sheet for editing the HTTP server port, reusing the frames-limit layout with port
 * texts and a visible default button. It reads the saved port from the view model once and presets
 * the input with it. It then attaches a validator that gates the OK button, a
 * ValueEditClickListener for OK and a DismissClickListener for cancel.
 */
package app.settings.coroutines

import android.text.Editable
import android.text.InputFilter
import android.view.View
import app.databinding.FramesLimitBinding
import app.ui.listeners.ValueEditClickListener
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import kotlinx.coroutines.flow.first

class ServerPortSheetCoroutine(private val fragment: AdvancedFragment) {
    suspend operator fun invoke() {
        val sheetActivity = fragment.activity ?: return
        val dialog = BottomSheetDialog(sheetActivity, R.style.RoundedBottomSheetDialog)
        dialog.requestWindowFeature(1)
        dialog.window?.let { window -> WindowHelper.setBackgroundColor(0, window) }
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        val inflate = FramesLimitBinding.inflate(fragment.layoutInflater)

        dialog.setContentView(inflate.root)
        dialog.window?.setLayout(-1, -2)
        dialog.show()
        // Suspends until the port flow emits, while the dialog is already showing.
        var currentPort = fragment.getViewModel().serverPortFlow().first()

        inflate.titleText.text = fragment.getString(R.string.http_server_port)
        inflate.subtitleText.text = fragment.getString(R.string.set_server_port_for_incoming_connectios)
        inflate.defaultButton.visibility = View.VISIBLE
        inflate.defaultButton.text = inflate.defaultButton.context.getString(R.string.default_8080)
        inflate.rangeText.text = fragment.getString(R.string.value_range_1025_65536)
        // The preset text is set before the watcher is attached, so it is not validated until the
        // first edit.
        inflate.framesInput.setText(currentPort.toString())
        inflate.framesInput.addTextChangedListener(
                AdvancedFragment.AfterTextChangedWatcher(PortInputWatcher(inflate))
        )
        inflate.framesInput.filters =
            arrayOf(InputFilter.LengthFilter(5))
        inflate.framesInput.imeOptions = 0x10000000

        inflate.okButton.setOnClickListener(
            ValueEditClickListener(dialog, inflate, currentPort, fragment, 1))
        inflate.cancelButton.setOnClickListener(DismissClickListener(dialog, 0))
    }

    /**
     * Enables OK only for 4 or 5 characters that parse to 1025..65535: "8080" passes, "1024" and
     * "70000" fail, and text that is not a number becomes -1 and fails.
     */
    class PortInputWatcher(private val binding: FramesLimitBinding) : (Editable) -> Unit { override fun invoke(text: Editable) { val len = text.length; val isValid = if (len in 4..5) { val port = text.toString().toIntOrNull() ?: -1
                        port in 1025..65535 }
                    else { false }
                    binding.okButton.isEnabled = isValid }
    }
}
