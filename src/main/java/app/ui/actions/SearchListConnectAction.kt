/*
 * Handles the search list's connect button. With a live connection, it builds a cancelable
 * disconnect bottom sheet in the fragment's filterSheet and binds cancel to ClickDispatcher and
 * disconnect to ClickDispatcher2, both with code 8. It then shows the sheet. Otherwise, the host
 * opens the device list if it is a MainActivity.
 */
package app.ui.actions

import android.widget.TextView
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.click.ClickDispatcher
import app.click.ClickDispatcher2
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchListConnectAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("search_list_connect_clk")
        if (ConnectedDeviceState.connected) {
            DisconnectDialogBinding.inflate(fragment.layoutInflater)
            // Without an activity, filterSheet keeps its previous value, so the following safe
            // calls act on that sheet or are skipped when it is null.
            fragment.activity?.let { fragment.filterSheet = BottomSheetDialog(it) }
            fragment.filterSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.filterSheet?.setContentView(R.layout.dialog_disconnect_casting)
            fragment.filterSheet?.setCancelable(true)
            fragment.filterSheet?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            fragment.filterSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(
                    ClickDispatcher(fragment, 8))
            fragment.filterSheet?.findViewById<TextView>(R.id.dialogDisconnect)?.setOnClickListener(
                    ClickDispatcher2(fragment, 8))
            fragment.filterSheet?.show()
        } else {
            (fragment.activity as? MainActivity)?.showDevicesDialog()
        }
    }
}
