/*
 * Handles the videos tile on the casting screen. With storage permission granted, it shows the
 * device picker when no device is connected or else opens the videos screen; otherwise it requests
 * the permission. This runs only on a MainActivity, and retryCount is set to 1 either way.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingVideosClick(private val f: ScreenCastingFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("screen_casting_videos_clk")
        val ac = f.activity
        if (ac != null) {
            if (ac is MainActivity) {
                var permGranted = ScreenCastingFragment.hasStoragePermissions(f, ac)

                if (permGranted) {
                    // 1 is the value MediaListGridClick maps to the video view.
                    app.connect.ConnectedDeviceState.retryCount = 1
                    if (app.connect.ConnectedDeviceState.device == null) {
                        ac.showDevicesDialog()
                    } else {
                        val nc = NavHostFragment.findNavController(f)
                        val cur = nc.currentDestination
                        // Navigating by this action from any destination other than the casting
                        // screen would throw, so the call is skipped there.
                        if (cur != null && cur.id == R.id.screenCastingFragment) {
                            NavHostFragment.findNavController(f).navigate(R.id.action_screenCastingFragment_to_videosFragment, null)
                        }
                    }
                } else {
                    app.connect.ConnectedDeviceState.retryCount = 1
                    ScreenCastingFragment.requestStoragePermissions(f)
                }
            }
        }
    }
}
