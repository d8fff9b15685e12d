/*
 * Starts screen mirroring after the user grants screen capture. After a 200 ms pause it switches
 * to the main thread, disables the start button and shows an interstitial; when the ad callback
 * runs it turns the capture result into a MediaProjection, starts a ProjectionTimer with it and
 * shows the IP dialog.
 */
package app.ui.actions

import android.util.Log
import androidx.activity.result.ActivityResult
import app.ads.InterstitialHelper
import logging.ExceptionLogger
import app.connect.ProjectionTimer
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun screenCaptureCoroutine(
    playerHomeFragment: PlayerHomeFragment,
    screenCaptureIntent: ActivityResult
) {
    delay(200)
    withContext(Dispatchers.Main) {
        playerHomeFragment.binding?.fragPlayerBtnStart?.setEnabled(false)
        // If the fragment has no activity or its host is not a MainActivity, the button disabled
        // above is not enabled again here.
        playerHomeFragment.activity?.let { activity ->
            if (activity is MainActivity) {
                InterstitialHelper.showAndLoadInterstitial(activity) {
                    playerHomeFragment.logEvent("player_interstitial")
                    // A null result intent makes data!! throw, and that lands in the general catch
                    // and is logged, like any other failure in these steps.
                    try {
                        playerHomeFragment.mediaProjection = PlayerHomeFragment.mediaProjectionManager?.getMediaProjection(
                            screenCaptureIntent.resultCode,
                            screenCaptureIntent.data!!
                        )
                        PlayerHomeFragment.streamer = ProjectionTimer(
                            playerHomeFragment.mediaProjection,
                            activity
                        )
                        PlayerHomeFragment.streamer?.start()
                        PlayerHomeFragment.showIpDialog(playerHomeFragment)
                    }catch (e: SecurityException) {
                        Log.i("TLogs", "SecurityException: ${e.message}")
                    } catch (e: Exception) {
                        ExceptionLogger.log(e, StringBuilder("Exception: "), "TLogs")
                    }
                    // Runs after success or a caught failure, so the start button is usable again
                    // either way.
                    playerHomeFragment.binding?.fragPlayerBtnStart?.setEnabled(true)
                }
            }
        }
    }
}
