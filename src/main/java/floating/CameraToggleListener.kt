/*
 * Handles one tap on a floating button: it collapses the menu back to the head, then either sends
 * STOP to FaceCamService or asks for the camera permission.
 */
package floating

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.connect.NetworkUtils
import com.beldato.screencastforandroid.melraDex.FaceCamService
import com.beldato.screencastforandroid.melraDex.FloatingService
import com.beldato.screencastforandroid.utils.PermissionsActivity
import melraDex.listeners.FloatingPermissionCallback

/**
 * The bubble's camera button: closes the menu, then stops the face cam when it runs, or starts it
 * once the camera permission is granted.
 */
class CameraToggleListener(
    private val service: FloatingService,
    private val buttonsLayout: LinearLayout?,
    private val fabHead: ImageView?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        buttonsLayout?.visibility = View.GONE
        fabHead?.visibility = View.VISIBLE
        // When the service is not running, this method only requests the permission and sends no
        // start intent itself. Any start after the check depends on FloatingPermissionCallback,
        // which receives the service.
        if (NetworkUtils.isServiceRunning(service, FaceCamService::class.java)) {
            service.startService(Intent(service, FaceCamService::class.java).setAction("STOP"))
        } else {
            PermissionsActivity.check(service, arrayOf(Manifest.permission.CAMERA), FloatingPermissionCallback(service))
        }
    }
}
