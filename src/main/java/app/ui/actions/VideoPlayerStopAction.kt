/*
 * Stops casting and leaves the video player: it sends a stop command to the device, stops local
 * playback, resets the shared currentIndex to 0, logs, and pops back if still current.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment

class VideoPlayerStopAction(private val fragment: VideoPlayerFragment) : () -> Unit {
    override fun invoke() {
        // When mediaControl is null, no stop command is sent and VideoPlayerStopListener never
        // runs.
        ConnectedDeviceState.mediaControl?.stop(VideoPlayerStopListener(fragment))
        fragment.stopPlayback()
        VideoPlayerFragment.currentIndex = 0
        fragment.logEvent("video_player_interstitial")
        val navController = fragment.findNavController()
        navController.currentDestination?.takeIf { it.id == R.id.videoPlayerFragment }?.let {
            navController.popBackStack()
        }
    }

}
