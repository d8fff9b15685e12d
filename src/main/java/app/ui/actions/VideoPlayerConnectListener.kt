/*
 * Connect handler for the video player. With a connected device, it builds a disconnect bottom
 * sheet into optionsSheet and wires cancel and disconnect to two click dispatchers built from the
 * fragment with fixed numbers. Otherwise, it asks a MainActivity host to open its devices dialog.
 */
package app.ui.actions

import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment
import app.click.ClickDispatcher
import app.click.ClickDispatcher3
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.util.WindowHelper

class VideoPlayerConnectListener(private val fragment: VideoPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("video_player_connect_clk")
        if (ConnectedDeviceState.connected) {
            val disconnectBinding = DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // Without an attached activity optionsSheet is not replaced, so the setup that follows
            // reaches any earlier sheet or, when it is null, nothing.
            fragment.activity?.let { fragment.optionsSheet = BottomSheetDialog(it) }
            fragment.optionsSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.optionsSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.optionsSheet?.setCancelable(true)
            fragment.optionsSheet?.window?.let {
                WindowHelper.setBackgroundColor(0, it)
            }
            // These lookups depend on setContentView above having inflated the layout into the
            // sheet.
            fragment.optionsSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(ClickDispatcher3(fragment, 9))
            fragment.optionsSheet?.findViewById<TextView>(R.id.dialogDisconnect)
                ?.setOnClickListener(ClickDispatcher(fragment, 10))
            fragment.optionsSheet?.show()
        } else {
            val activity = fragment.activity
            if (activity is MainActivity) activity.showDevicesDialog()
        }
    }
}
