/*
 * Handles the videos button on the exit screen: with storage permission it opens the device picker
 * when no device is connected, or goes to the videos screen otherwise; without permission it
 * requests it.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ExitFragment

class ExitFragmentVideosAction(private val fragment: ExitFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_videos_clk")
        fragment.activity?.let { activity ->
            if (activity is MainActivity) {
                if (ExitFragment.hasStoragePermissions(fragment, activity)) {
                    // retryCount is shared state in ConnectedDeviceState, and both the granted and
                    // the denied paths set it to 1 before continuing.
                    ConnectedDeviceState.retryCount = 1
                    if (ConnectedDeviceState.device == null) activity.showDevicesDialog() else {
                        val navController = fragment.findNavController()
                        // The destination check skips navigation once the exit fragment is no
                        // longer on top, since the action id is only defined from that
                        // destination.
                        navController.currentDestination?.takeIf { it.id == R.id.exitFragment }
                            ?.let {
                                navController.navigate(R.id.action_exitFragment_to_videosFragment)
                            }
                    }
                } else {
                    ConnectedDeviceState.retryCount = 1
                    ExitFragment.requestStoragePermissions(fragment)
                }
            }
        }
    }

}
