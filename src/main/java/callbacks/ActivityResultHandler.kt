/*
 * Routes one activity result to one of two fragments, chosen at construction by kind. The result
 * value itself is never read, only the state found afterwards. A kind other than 3 or 5 does
 * nothing. A target of the wrong fragment class makes the cast throw.
 */
package callbacks

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated
import com.beldato.screencastforandroid.ui.fragments.NotificationsFragment

/**
 * Activity-result callback shared by the notification-permission screens; kind picks the screen,
 * and target must be that screen's fragment.
 */
class ActivityResultHandler<O>(private val target: Any, private val kind: Int) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        when (kind) {
            // Back from the app's notification settings: while the permission is still missing,
            // home asks again with the dialog that leads to the settings.
            3 -> {
                val fragment = target as HomeFragmentUpdated
                // A fragment no longer attached has no context, so the result is dropped.
                val context = fragment.context ?: return
                // Below Android 13 (Tiramisu) there is no runtime notification permission, so
                // nothing is asked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.showMandatoryDialog(true)
                }
            }
            // The notification-permission answer on the notifications screen: granted or not,
            // the screen has done its job and leaves, if it is still the current one.
            5 -> {
                val fragment = target as NotificationsFragment
                // isAdded is checked first, so the nav controller is only asked for an attached
                // fragment. The destination check keeps popBackStack from removing a screen the
                // user already moved on from.
                if (fragment.isAdded && fragment.findNavController().currentDestination?.id == R.id.notificationsFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
