/*
 * Follows the same flow as the audio action, but for images. Permission checking and requesting
 * are delegated to ExitFragment's companion helpers, and retryCount is set to 2.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ExitFragment

class ExitScreenCastingImagesClick(private val fragment: ExitFragment): ()->Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_images_clk")
        fragment.activity?.let {
            if (it is MainActivity) {
                // Runs only under MainActivity, which provides showDevicesDialog. With permission,
                // a null device opens the picker; otherwise it navigates to images while still on
                // the exit destination.
                if (ExitFragment.hasStoragePermissions(fragment, it)) {
                    ConnectedDeviceState.retryCount = 2
                    if (ConnectedDeviceState.device == null) {
                        // If no device is selected, show device dialog in MainActivity
                        it.showDevicesDialog()
                    } else {
                        // If a device is selected, navigate to imagesFragment
                        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.exitFragment) {
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_exitFragment_to_imagesFragment, null
                            )
                        }
                    }
                } else {
                    // Set before the permission request, so the value is in place whether or not
                    // the user grants it.
                    ConnectedDeviceState.retryCount = 2
                    ExitFragment.requestStoragePermissions(fragment)
                }
            }
        }
    }
}
