/*
 * Handles the image player's connect button. With a connection, it fills the fragment's
 * bottomSheet with the disconnect layout and gives the cancel button ClickDispatcher2 with code 7
 * and the disconnect button MultiClickListener with code 8. It then shows the sheet. Without a
 * connection, it opens MainActivity's device list.
 */
package app.ui.actions

import android.widget.TextView
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.click.ClickDispatcher2
import app.ui.listeners.MultiClickListener
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

class ImagePlayerConnectAction(private val fragment: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("image_player_bck_clk")
        if (ConnectedDeviceState.connected) {
            DisconnectDialogBinding.inflate(fragment.getLayoutInflater())
            fragment.activity?.let { fragment.bottomSheet = BottomSheetDialog(it) }
            fragment.bottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.bottomSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.bottomSheet?.setCancelable(true)
            fragment.bottomSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            // findViewById searches the layout set above; a missing id yields null, and the
            // listener is then simply not attached.
            fragment.bottomSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(
                    ClickDispatcher2(fragment, 7))
            fragment.bottomSheet?.findViewById<TextView>(R.id.dialogDisconnect)?.setOnClickListener(
                    MultiClickListener(fragment, 8))
            fragment.bottomSheet?.show()
        } else {
            // The safe cast repeats the activity check and also skips hosts that are not
            // MainActivity.
            fragment.activity?.let {
                (fragment.activity as? MainActivity)?.showDevicesDialog()
            }
        }
    }

}
