/*
 * Handles the images screen's connect button. With ConnectedDeviceState.connected set, it shows a
 * bottom sheet of cancel and disconnect actions, kept in fragment.bottomSheetDialog; otherwise it
 * asks MainActivity to open its device list.
 */
package app.ui.actions

import android.widget.TextView
import app.click.DialogClickListener
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.clicks.ClickListener
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

class ImagesConnectAction(private val fragment: ImagesFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("images_screen_connect_clk")
        if (ConnectedDeviceState.connected) {
            DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // A null activity leaves any earlier dialog in bottomSheetDialog, and the calls below
            // then act on that dialog or do nothing.
            fragment.activity?.let { activity ->
                fragment.bottomSheetDialog = BottomSheetDialog(activity)
            }

            fragment.bottomSheetDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.bottomSheetDialog?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.bottomSheetDialog?.setCancelable(true)
            fragment.bottomSheetDialog?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            // The buttons can only be found after setContentView has set the layout; if a view is
            // missing, the null-safe call simply attaches no listener.
            fragment.bottomSheetDialog?.findViewById<TextView>(R.id.dialogCancel)
                ?.setOnClickListener(
                    DialogClickListener(
                        fragment,
                        3
                    )
                )
            fragment.bottomSheetDialog?.findViewById<TextView>(R.id.dialogDisconnect)
                ?.setOnClickListener(
                    ClickListener(
                        fragment,
                        5
                    )
                )
            fragment.bottomSheetDialog?.show()
        } else {
            // A host activity that is not MainActivity gets no device dialog, so the click has no
            // visible effect.
            fragment.activity?.let { activity ->
                if (activity is MainActivity) {
                    activity.showDevicesDialog()
                }
            }
        }
    }
}
