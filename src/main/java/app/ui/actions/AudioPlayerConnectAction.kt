/*
 * Handles the audio player's connect button. When ConnectedDeviceState.connected is true, it
 * builds a cancelable bottom sheet from the disconnect layout and keeps it in the fragment's
 * shuffleDialog. It wires the sheet's cancel and disconnect buttons to ClickDispatcher4 and
 * ClickDispatcher5 with codes 2 and 3, then shows it. Otherwise it asks the host MainActivity for
 * the device list.
 */
package app.ui.actions

import android.widget.TextView
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.click.ClickDispatcher4
import app.click.ClickDispatcher5
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment

class AudioPlayerConnectAction(private val fragment: AudioPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("audio_player_connect_clk")
        if (ConnectedDeviceState.connected) {
            DisconnectDialogBinding.inflate(fragment.getLayoutInflater())
            // Without an activity, shuffleDialog is not replaced, so the calls below act on its
            // earlier value, or do nothing if it is null.
            fragment.activity?.let { fragment.shuffleDialog = BottomSheetDialog(it) }
            fragment.shuffleDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.shuffleDialog?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.shuffleDialog?.setCancelable(true)
            fragment.shuffleDialog?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            fragment.shuffleDialog?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(
                    ClickDispatcher4(fragment, 2))
            fragment.shuffleDialog?.findViewById<TextView>(R.id.dialogDisconnect)?.setOnClickListener(
                    ClickDispatcher5(fragment, 3))
            fragment.shuffleDialog?.show()
        } else {
            (fragment.activity as? MainActivity)?.showDevicesDialog()
        }
    }
}
