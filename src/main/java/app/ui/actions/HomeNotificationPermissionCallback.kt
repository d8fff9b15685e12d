/*
 * Acts only on a denial, and picks the dialog by negating the rationale check for
 * POST_NOTIFICATIONS.
 */
package app.ui.actions

import androidx.activity.result.ActivityResultCallback
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated

/**
 * The answer to home's notification-permission request. A denial brings the permission dialog
 * back: the one that asks again while the system still shows its prompt, else the one that leads
 * to the app's settings.
 */
class HomeNotificationPermissionCallback(private val fragment: HomeFragmentUpdated) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        // A result can arrive after the fragment is detached; nothing is shown then.
        if (!granted && fragment.isAdded) {
            fragment.showMandatoryDialog(!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"))
        }
    }
}
