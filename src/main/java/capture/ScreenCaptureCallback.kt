/*
 * Acts only while the fragment is attached to an activity. The result object is passed on whole,
 * so the capture step gets its data.
 */
package capture

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.actions.screenCaptureCoroutine
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import kotlinx.coroutines.launch

/**
 * Result of the screen-capture prompt on the player home screen. Granted: the RTSP server starts
 * (a foreground service, which the projection needs) and, a moment later, the capture itself.
 * Refused: the start button goes back to its start state.
 */
class ScreenCaptureCallback(private val fragment: PlayerHomeFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A detached fragment drops the result, leaving the start button as it was.
        val activity = fragment.activity ?: return
        // Both RESULT_OK and a data intent are required; OK with no data is handled as a refusal.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            ContextCompat.startForegroundService(
                activity,
                Intent(activity, RtspServer::class.java).setAction("start")
            )
            // Launched in the fragment's lifecycleScope, so the capture step is cancelled if the
            // fragment is destroyed first.
            fragment.lifecycleScope.launch { screenCaptureCoroutine(fragment, result) }
        } else {
            fragment.resetStartButton()
        }
    }
}
