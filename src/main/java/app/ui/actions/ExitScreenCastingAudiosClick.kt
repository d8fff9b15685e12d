/*
 * Handles the audio casting entry on the exit screen, but only when the host is MainActivity. It
 * checks the media read permission that fits the API level. If granted, it sets the retry count to
 * 3 and then either opens the device picker when no device is connected or navigates to the audios
 * screen. Otherwise it sets the same count and asks for the permissions through the fragment's
 * launcher.
 */
package app.ui.actions

import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ExitFragment

class ExitScreenCastingAudiosClick(private val fragment: ExitFragment):()-> Unit {
    override fun invoke() {
        fragment.logEvent("screen_casting_audios_clk")
        fragment.activity?.let { activity ->
            if (activity is MainActivity) {
                // Check and request permissions explicitly
                val hasPermissions = if (Build.VERSION.SDK_INT >= 33) {
                    // API 33 and up need only the audio media permission; a result of 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_AUDIO") == 0
                } else {
                    // Below API 33, both legacy storage permissions must be granted for the check
                    // to pass.
                    ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 &&
                        ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0
                }
                if (hasPermissions) {
                    // Set to 3 on both branches before any dialog, navigation or permission
                    // request starts; the images action uses 2.
                    ConnectedDeviceState.retryCount = 3
                    if (ConnectedDeviceState.device == null) {
                        activity.showDevicesDialog()
                    } else {
                        // If a device is selected, navigate to audiosFragment
                        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.exitFragment) {
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_exitFragment_to_audiosFragment,
                                null
                            )
                        }
                    }
                } else {
                    ConnectedDeviceState.retryCount = 3
                    if (Build.VERSION.SDK_INT >= 33) {
                        Log.i("TAG", "requestStoragePermissions: TIRAMISU")
                        // The grant result is delivered to the fragment's
                        // storagePermissionLauncher; this action does not navigate after the
                        // request.
                        fragment.storagePermissionLauncher.launch(arrayOf("android.permission.READ_MEDIA_AUDIO"))
                    } else {
                        Log.i("TAG", "requestStoragePermissions: Under Android 13")
                        fragment.storagePermissionLauncher.launch(
                            arrayOf(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        )
                    }
                }
            }
        }
    }
}
