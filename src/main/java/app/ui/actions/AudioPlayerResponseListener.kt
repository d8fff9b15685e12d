/*
 * Handles the reply to a command sent to the cast service: a success cancels the fragment's
 * position timer, resets its controls and marks the session as not launched.
 */
package app.ui.actions

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment

internal class AudioPlayerResponseListener(
    private val f: AudioPlayerFragment
) : ResponseListener<Any> {
    override fun onSuccess(`object`: Any?) {
        f.cancelPositionTimer(f)
        f.resetControls()
        f.isSessionLaunched = false
    }

    override fun onError(error: ServiceCommandError) {
    }
}
