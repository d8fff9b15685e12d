/*
 * Starts AirPlay discovery by setting the device-type filter and retry count the picker reads,
 * then opening the activity's device dialog.
 */
package app.ui.actions

import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.search.DiscoverDevicesDialogFragment
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingAirPlayAction(
    private val screenCastingFragment: ScreenCastingFragment
) : () -> Unit {
    override fun invoke() {
        screenCastingFragment.logEvent("screen_casting_apple_clk")
        screenCastingFragment.activity?.let { activity ->
            if (activity is MainActivity) {
                // Both branches set the same retry count of 4 and the AirPlay type before opening
                // the dialog, so the result does not depend on whether a device is connected.
                if (ConnectedDeviceState.device == null) {
                    ConnectedDeviceState.retryCount = 4
                    DiscoverDevicesDialogFragment.selectedDeviceType = "AirPlay"
                    activity.showDevicesDialog()
                } else {
                    ConnectedDeviceState.retryCount = 4
                    DiscoverDevicesDialogFragment.selectedDeviceType = "AirPlay"
                    activity.showDevicesDialog()
                }
            }
        }
    }
}
