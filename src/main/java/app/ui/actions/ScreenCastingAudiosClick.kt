/*
 * Handles the audios tile on the casting screen. It checks storage access for the running Android
 * version, then requests that access, asks the user to pick a device, or moves to the audios
 * screen. Every path past the activity checks sets ConnectedDeviceState.retryCount to 3 first.
 * Nothing happens unless the fragment is attached to a MainActivity.
 */
package app.ui.actions

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment

class ScreenCastingAudiosClick(private val f: ScreenCastingFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("screen_casting_audios_clk")
        val ac = f.activity
        if (ac != null) {
            if (ac is MainActivity) {
                var permission_granted: Boolean
                // API 33 and above need only READ_MEDIA_AUDIO; older versions need both
                // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE granted.
                if (Build.VERSION.SDK_INT >= 33) {
                    permission_granted = ContextCompat.checkSelfPermission(
                        ac,
                        android.Manifest.permission.READ_MEDIA_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    permission_granted = ContextCompat.checkSelfPermission(
                        ac,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                ac,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                }

                if (permission_granted) {
                    // 3 is the value MediaListGridClick maps to the audio view.
                    app.connect.ConnectedDeviceState.retryCount = 3
                    // With no connected device the user picks one first, and no navigation happens
                    // here.
                    if (app.connect.ConnectedDeviceState.device == null) {
                        ac.showDevicesDialog()
                    } else {
                        val nc = NavHostFragment.findNavController(f)
                        val cur = nc.currentDestination
                        // Navigating by this action id only works from the casting screen; from
                        // any other destination NavController would throw.
                        if (cur != null && cur.id == R.id.screenCastingFragment) {
                            NavHostFragment.findNavController(f).navigate(R.id.action_screenCastingFragment_to_audiosFragment, null)
                        }
                    }
                } else {
                    app.connect.ConnectedDeviceState.retryCount = 3
                    // Requests the same permission set that the check above required for this API
                    // level.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Log.i("TAG", "requestStoragePermissions: TIRAMISU")
                        f.settingsLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO))
                    } else {
                        Log.i("TAG", "requestStoragePermissions: Under Android 13")
                        f.settingsLauncher.launch(arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ))
                    }
                }
            }
        }
    }
}
