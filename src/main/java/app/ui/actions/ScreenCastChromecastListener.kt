/*
 * Handler for a screen casting device button. It logs the click and, only when hosted by
 * MainActivity, sets the retry count and the selected device type, then opens the devices dialog.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment
import app.connect.ConnectedDeviceState
import app.search.DiscoverDevicesDialogFragment

class ScreenCastChromecastListener(private val fragment: ScreenCastingFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_chromecast_clk")
        val activity = fragment.activity
        if (activity is MainActivity) {
            // Both branches set the same two values and open the same dialog, so whether a device
            // is already stored does not change the outcome.
            if (ConnectedDeviceState.device == null) {
                ConnectedDeviceState.retryCount = 4
                DiscoverDevicesDialogFragment.selectedDeviceType =
                    "Chromecast"
                activity.showDevicesDialog()
            } else {
                ConnectedDeviceState.retryCount = 4
                DiscoverDevicesDialogFragment.selectedDeviceType =
                    "Chromecast"
                activity.showDevicesDialog()
            }
        }
    }
}
