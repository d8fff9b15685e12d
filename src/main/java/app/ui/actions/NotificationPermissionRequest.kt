package app.ui.actions

import android.Manifest
import com.beldato.screencastforandroid.ui.fragments.NotificationsFragment

/**
 * Dialog callback that asks for the notification permission through the fragment's launcher.
 */
class NotificationPermissionRequest(private val fragment: NotificationsFragment): (z3.d_2)->Unit {
    /**
     * The dialog argument is not used.
     */
    override fun invoke(dialog: z3.d_2) {
        fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

}
