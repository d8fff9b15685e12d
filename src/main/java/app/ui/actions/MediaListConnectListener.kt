/*
 * Connect handler for the media list, storing its sheet in audioBottomSheet. When a device is
 * connected, it shows a disconnect sheet with cancel and disconnect handlers built from the
 * fragment and fixed numbers. Otherwise, a MainActivity host opens its devices dialog.
 */
package app.ui.actions

import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment
import app.click.ClickDispatcher3
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.ui.click.ViewClickHandler
import app.util.WindowHelper

class MediaListConnectListener(private val fragment: MediaListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("media_list_connect_clk")
        if (ConnectedDeviceState.connected) {
            val disconnectBinding = DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // A detached fragment keeps its previous audioBottomSheet, so the setup below then
            // acts on that older sheet, or on nothing if it is null.
            fragment.activity?.let { fragment.audioBottomSheet = BottomSheetDialog(it) }
            fragment.audioBottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.audioBottomSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.audioBottomSheet?.setCancelable(true)
            fragment.audioBottomSheet?.window?.let {
                WindowHelper.setBackgroundColor(0, it)
            }
            // Lookups must follow setContentView; a missing view id yields null and the listener
            // is skipped.
            fragment.audioBottomSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(ViewClickHandler(fragment, 7))

            fragment.audioBottomSheet?.findViewById<TextView>(R.id.dialogDisconnect)
                ?.setOnClickListener(ClickDispatcher3(fragment, 5))
            fragment.audioBottomSheet?.show()
        } else {
            val activity = fragment.activity
            // Any host other than MainActivity makes the unconnected click do nothing beyond the
            // logged event.
            if (activity is MainActivity) activity.showDevicesDialog()
        }
    }
}
