/*
 * Runs when the connect button on the file list is tapped. If a device is already connected, it
 * builds a bottom sheet offering cancel and disconnect. Otherwise it asks the main activity to
 * show its device list. The sheet is kept in the fragment's filterBottomSheet field, so each tap
 * replaces whatever sheet was stored there before.
 */
package app.ui.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import app.click.ClickDispatcher2
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.ui.listeners.MultiClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

internal class FilesListConnectAction(private val f: FilesListFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("files_list_screen_connect_clk")
        if (ConnectedDeviceState.connected) {
            val mainBind = DisconnectDialogBinding.inflate(f.layoutInflater)
            // If the fragment has no activity, no new sheet is made, and the null-safe calls below
            // act on the previously stored sheet, or on nothing.
            f.activity?.let { f.filterBottomSheet = BottomSheetDialog(it) }
            f.filterBottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            f.filterBottomSheet?.setContentView(R.layout.dialog_disconnect_casting)
            f.filterBottomSheet?.setCancelable(true)
            // A transparent window background means only the layout's own drawn background is
            // seen.
            f.filterBottomSheet?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val cancelText = f.filterBottomSheet?.findViewById<TextView>(R.id.dialogCancel)
            cancelText?.setOnClickListener(ClickDispatcher2(f, 6))

            val disconnectText =
                f.filterBottomSheet?.findViewById<TextView>(R.id.dialogDisconnect)
            // The cancel and disconnect views get separate listeners, each built with the fragment
            // and its own code.
            disconnectText?.setOnClickListener(MultiClickListener(f, 7))
            f.filterBottomSheet?.show()
        } else {
            (f.activity as? MainActivity)?.showDevicesDialog()
        }
    }
}
