/*
 * Dialog button action that requests the notification permission through the fragment's launcher.
 * The dialog argument is ignored, and the result is handled wherever that launcher was registered.
 */
package app.ui.actions

import android.Manifest
import com.afollestad.materialdialogs.MaterialDialog
import com.beldato.screencastforandroid.ui.fragments.NotificationsFragment

class NotificationPermissionRequest(private val fragment: NotificationsFragment): (MaterialDialog)->Unit {
    override fun invoke(dialog: MaterialDialog) {
        fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

}
