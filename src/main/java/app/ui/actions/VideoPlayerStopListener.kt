/*
 * Receives the result of the remote stop command; on success it disables the player controls,
 * cancels the position timer and marks the session as not launched, while an error changes
 * nothing.
 */
package app.ui.actions

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment

class VideoPlayerStopListener(private val fragment: VideoPlayerFragment) : ResponseListener<Any> {
    override fun onSuccess(response: Any?) {
        fragment.disableControls()
        fragment.cancelPositionTimer()
        fragment.sessionLaunched = false
    }

    override fun onError(error: ServiceCommandError) {}
}
