/*
 * Starts the screen-capture permission request when an observed state message says the stream is
 * waiting for it. The activity's castPermissionsPending flag keeps this to one launch: a message
 * that is not waiting clears the flag, and later waiting messages are only logged. Values that are
 * not a StateMessage are ignored.
 */
package app.activity.flow

import actions.ServiceMessage
import android.content.ActivityNotFoundException
import android.media.projection.MediaProjectionManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import controller.AppController

class ServiceMessageObserver<T>(private val activity: MainActivity ) : Observer<T> {
    override fun onChanged(c: T) {
        when {
            c is ServiceMessage.StateMessage -> {
                if (!c.waitingForCastPermission) {
                    activity.castPermissionsPending = false
                } else if (!activity.castPermissionsPending) {
                    activity.dialog?.dismiss()
                    // The flag is set before launching, so a waiting message that arrives while
                    // the system prompt is open does not launch a second request.
                    activity.castPermissionsPending = true
                    try {
                        // The !! throws if no MediaProjectionManager is returned, and only
                        // ActivityNotFoundException is caught below.
                        val mgr = ContextCompat.getSystemService(activity, MediaProjectionManager::class.java)!!
                        activity.permissionLauncher.launch(mgr.createScreenCaptureIntent())
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can handle the capture intent, the stream stops waiting for it
                        // and an error dialog is shown instead.
                        MainActivity.appController?.send(AppController.Event.Reset)
                        activity.showSimpleDialog(
                            R.string.permission_dialog_error,
                            R.string.perm_activity_not_found
                        )
                    }
                } else Log.d("ServiceMessageObserver", "onServiceMessage: Ignoring: castPermissionsPending == true")
            }
        }
    }
}
