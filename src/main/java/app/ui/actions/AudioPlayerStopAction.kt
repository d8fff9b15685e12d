/*
 * Sends a stop command with a response listener when a media control exists, then resets the
 * fragment's index to 0, logs an event and leaves the screen even without a media control.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment

/**
 * Stops remote playback, resets the audio player and leaves [AudioPlayerFragment].
 */
class AudioPlayerStopAction(private val fragment: AudioPlayerFragment) : () -> Unit {
    override fun invoke() {
                ConnectedDeviceState.mediaControl?.stop(AudioPlayerResponseListener(fragment))
               fragment. currentIndex = 0
                fragment.logEvent("audio_player_interstitial")
                val controller = fragment.findNavController()
                // Pops only while the audio player is the current destination, so a late or
                // repeated call does not pop another screen.
                if (controller.currentDestination?.id == R.id.audioPlayerFragment) {
                    fragment.findNavController().popBackStack()
                }


    }
}
