/*
 * Back-button handler for the image player. After logging the click, a connected device gets a
 * disconnect bottom sheet stored in the fragment's bottomSheet field. The sheet's cancel and
 * disconnect buttons get click handlers built from the fragment and fixed numbers. With no
 * connection, a MainActivity host opens its devices dialog instead.
 */
package app.ui.actions

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew
import android.widget.TextView
import app.click.ClickDispatcher6
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.ui.clicks.ClickListener
import app.util.WindowHelper

class ImagePlayerBackListener(private val fragment: ImagePlayerFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("image_player_bck_clk")
        if (ConnectedDeviceState.connected) {
            val disconnectBinding = DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // With no attached activity the field is not replaced, so the calls below act on any
            // earlier sheet it still holds, or do nothing when it is null.
            fragment.activity?.let { fragment.bottomSheet = BottomSheetDialog(it) }
            fragment.bottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.bottomSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.bottomSheet?.setCancelable(true)
            fragment.bottomSheet?.window?.let {
                WindowHelper.setBackgroundColor(0, it)
            }
            // The buttons are looked up only after setContentView, because the layout must first
            // be inflated into the sheet; a missing id yields null and no listener is set.
            fragment.bottomSheet?.findViewById<TextView>(R.id.dialogCancel)
                ?.setOnClickListener(ClickListener(fragment, 6))
            fragment.bottomSheet?.findViewById<TextView>(R.id.dialogDisconnect)
                ?.setOnClickListener(ClickDispatcher6(fragment, 5))
            fragment.bottomSheet?.show()
        } else {
            val activity = fragment.activity
            if (activity is MainActivity) activity.showDevicesDialog()
        }
    }
}
