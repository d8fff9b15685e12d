/*
 * Stops image playback: it ends the media session, resets selectedPosition to 0, sends stop to the
 * shared media control and pops the image player when it is current.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

class ImagePlayerStopAction(val this_: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
        ImagePlayerFragment.stopMediaSession(this_)
        this_.selectedPosition = 0

        // The safe call means no stop command is sent when no mediaControl is set;
        // ImagePlayerCommandListenerAlt receives the result.
        ConnectedDeviceState.mediaControl?.stop(
            ImagePlayerCommandListenerAlt
                (this_)
        )


        this_.logEvent("image_player_interstitial")

        if (this_.findNavController().currentDestination?.id == R.id.imagePlayerFragment)
            this_.findNavController().popBackStack()
    }
}
