/*
 * When the fragment's connect control is tapped, offers to end the cast if a device is already
 * connected, otherwise opens the activity's device picker. In the connected case it builds a fresh
 * bottom sheet on the fragment's activity, stores it in the fragment's optionsBottomSheet field
 * and wires the sheet's cancel and disconnect buttons to click listeners that reference back to
 * the fragment.
 */
package app.ui.actions

import app.click.DialogClickListener
import app.clicks.ClickListener
import app.connect.ConnectedDeviceState
import app.databinding.DisconnectDialogBinding
import app.util.WindowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment
import android.widget.TextView

class AudiosConnectAction(
    private val audiosFragment: AudiosFragment
) : () -> Unit {
    override fun invoke() {
        audiosFragment.logEvent("audios_screen_connect_clk")
        if (ConnectedDeviceState.connected) {
            val dialogBinding: DisconnectDialogBinding =
                DisconnectDialogBinding.inflate(audiosFragment.layoutInflater)
            // If the fragment has no activity, no new sheet is made, and the calls below act on
            // whatever optionsBottomSheet already holds, or do nothing when it is null.
            audiosFragment.activity?.let {
                audiosFragment.optionsBottomSheet =
                    BottomSheetDialog(it)
            }
            audiosFragment.optionsBottomSheet?.window?.setWindowAnimations(R.style.DialogAnimation)
            audiosFragment.optionsBottomSheet?.setContentView(R.layout.dialog_disconnect_casting)
            audiosFragment.optionsBottomSheet?.setCancelable(true)
            audiosFragment.optionsBottomSheet?.window?.let { window ->
                WindowHelper.setBackgroundColor(0, window)
            }
            // The buttons are looked up on the sheet after setContentView, because the layout's
            // views exist only once it is set.
            audiosFragment.optionsBottomSheet?.findViewById<TextView>(R.id.dialogCancel)?.setOnClickListener(
                DialogClickListener(audiosFragment, 1)
            )
            audiosFragment.optionsBottomSheet?.findViewById<TextView>(R.id.dialogDisconnect)
                ?.setOnClickListener(ClickListener(audiosFragment, 4))
            audiosFragment.optionsBottomSheet?.show()
        } else {
            // The device picker is only opened when the host is a MainActivity, so under any other
            // host nothing happens.
            audiosFragment.activity?.let { activity ->
                if (activity is MainActivity) {
                    activity.showDevicesDialog()
                }
            }
        }
    }
}
