/*
 * The result's code and data are never read; the outcome comes only from checking the overlay
 * permission again when the screen returns.
 */
package results

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.beldato.screencastforandroid.melraDex.FloatingService
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment

/**
 * Back from the system's overlay-permission screen (floating-tools switch of the player home and
 * TV cast screens): with the permission the floating service starts, without it the switch goes
 * off again.
 */
class OverlayResultCallback(private val fragment: Fragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A fragment no longer attached to an activity ends the callback with nothing done.
        val context = fragment.activity ?: return
        if (Settings.canDrawOverlays(context)) {
            // The service receives the action "start" on its intent.
            context.startService(Intent(context, FloatingService::class.java).setAction("start"))
        } else {
            // Other fragment types have no switch to reset, and null-safe access skips a binding
            // that is already gone.
            when (fragment) {
                is PlayerHomeFragment -> fragment.binding?.fragPlayerFloat?.isChecked = false
                is TvCastFragment -> fragment.bindingOrNull?.fragTvFloat?.isChecked = false
            }
        }
    }
}
