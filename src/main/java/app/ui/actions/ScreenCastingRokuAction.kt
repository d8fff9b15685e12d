/*
 * Handles the Roku button: when hosted in MainActivity it sets the shared retry count to 4 and the
 * static selectedDeviceType to Roku, then opens the device picker dialog.
 */
package app.ui.actions

import app.connect.ConnectedDeviceState
import app.search.DiscoverDevicesDialogFragment
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingRokuAction(private val fragment: ScreenCastingFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_roku_clk")
        fragment.activity?.let { activity ->
            if (activity is MainActivity) {
                // Both branches run the same steps, so the picker opens whether or not a device is
                // already connected.
                if (ConnectedDeviceState.device == null) {
                    ConnectedDeviceState.retryCount = 4
                    DiscoverDevicesDialogFragment.selectedDeviceType = "Roku"
                    activity.showDevicesDialog()
                } else {
                    ConnectedDeviceState.retryCount = 4
                    DiscoverDevicesDialogFragment.selectedDeviceType = "Roku"
                    activity.showDevicesDialog()
                }
            }
        }
    }

}
