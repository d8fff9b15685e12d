/*
 * Handles the videos screen's connect button. When connected, it builds a cancelable disconnect
 * bottom sheet in the fragment's searchSheet and wires cancel to ClickDispatcher4 and disconnect
 * to ClickDispatcher5, both with code 6. It then shows the sheet. When not connected, it asks the
 * host MainActivity for the device list.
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
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosConnectAction(private val fragment: VideosFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_connect_clk")
        if (ConnectedDeviceState.connected) {
            DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // Without an activity, searchSheet is not replaced, so the calls below act on its
            // earlier value, if it has one.
            fragment.activity?.let { fragment.searchSheet = BottomSheetDialog(it) }
            fragment.searchSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.searchSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.searchSheet?.setCancelable(true)
            fragment.searchSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            fragment.searchSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(
                    ClickDispatcher4(fragment, 6))
            fragment.searchSheet?.findViewById<TextView>(R.id.dialogDisconnect)?.setOnClickListener(
                    ClickDispatcher5(fragment, 6))
            // Showing comes last, so the sheet appears with its content and both listeners already
            // set.
            fragment.searchSheet?.show()
        } else {
            (fragment.activity as? MainActivity)?.showDevicesDialog()
        }
    }
}
