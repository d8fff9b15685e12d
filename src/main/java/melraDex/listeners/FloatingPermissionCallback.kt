/*
 * When permissions are granted, the floating service starts FaceCamService with the START action.
 * A denial is ignored, so no camera overlay starts.
 */
package melraDex.listeners

import android.content.Context
import android.content.Intent
import com.beldato.screencastforandroid.melraDex.FaceCamService
import com.beldato.screencastforandroid.melraDex.FloatingService
import permission.ConsentInfoProvider

class FloatingPermissionCallback(private val service: FloatingService):ConsentInfoProvider(){
    override fun onPermissionsDenied(context: Context, deniedPermissions: ArrayList<String>) {
    }

    override fun onPermissionsGranted() {
        // The intent is built on the application context but sent through the service.
        service.startService(Intent(service.applicationContext, FaceCamService::class.java).setAction("START"))
    }
}
