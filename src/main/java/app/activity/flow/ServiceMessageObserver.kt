package app.activity.flow

import android.content.ActivityNotFoundException
import android.media.projection.MediaProjectionManager
import androidx.lifecycle.Observer
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import tg.ServiceMessage
import tg.UiAction

private class ServiceMessageObserver<T>(private val activity: MainActivity ) : Observer<T> {
    override fun onChanged(c: T) {
        when {
            c is ServiceMessage.StateMessage -> {
                // Clearing the flag once permission is no longer awaited lets a later request open
                // the prompt again.
                if (!c.waitingForCastPermission) {
                    activity.castPermissionsPending = false
                } else if (!activity.castPermissionsPending) {
                    activity.dialog?.dismiss()
                    activity.castPermissionsPending = true
                    try {
                        val mgr = c1.a_2.c_2.b(activity, MediaProjectionManager::class.java)!!
                        // Marking the request pending before launching keeps later state messages
                        // with the same flag from opening a second capture prompt.
                        activity.permissionLauncher.a(mgr.createScreenCaptureIntent())
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can handle the capture intent, the UI action is sent
                        // and an error dialog is shown instead.
                        UiAction.CapturePermissionUnavailable.send(activity)
                        activity.showErrorDialog(
                            R.string.permission_dialog_error,
                            R.string.perm_activity_not_found
                        )
                    }
                } else o7.c_2.f(com.bumptech.glide.manager.b_2.k(activity, "onServiceMessage", "Ignoring: castPermissionsPending == true"))
            }
        }
    }
}
