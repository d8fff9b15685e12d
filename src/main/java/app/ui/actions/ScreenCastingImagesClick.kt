/*
 * Handles the images tile on the casting screen. With storage permission granted, it shows the
 * device picker when nothing is connected or else opens the images screen; without permission it
 * asks for it. This runs only on a MainActivity, and ConnectedDeviceState.retryCount is set to 2
 * on both paths.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingImagesClick(private val f: ScreenCastingFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("screen_casting_images_clk")
        val ac = f.activity
        if (ac != null) {
            if (ac is MainActivity) {
                // The permission check comes from ScreenCastingFragment.hasStoragePermissions, not
                // from an inline check as in the audio tile.
                var permGranted = ScreenCastingFragment.hasStoragePermissions(f, ac)
                if (permGranted) {
                    app.connect.ConnectedDeviceState.retryCount = 2
                    if (app.connect.ConnectedDeviceState.device == null) {
                        ac.showDevicesDialog()
                    } else {
                        val nc = NavHostFragment.findNavController(f)
                        val cur = nc.currentDestination
                        // Guards the navigate call, which throws if the current destination lacks
                        // this action.
                        if (cur != null && cur.id == R.id.screenCastingFragment) {
                            NavHostFragment.findNavController(f).navigate(R.id.action_screenCastingFragment_to_imagesFragment, null)
                        }
                    }
                } else {
                    app.connect.ConnectedDeviceState.retryCount = 2
                    ScreenCastingFragment.requestStoragePermissions(f)
                }
            }
        }
    }
}
