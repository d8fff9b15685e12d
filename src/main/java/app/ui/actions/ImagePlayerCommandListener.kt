/*
 * Connect SDK response listener that ignores both the success result and any ServiceCommandError,
 * so the caller gets no feedback either way.
 */
package app.ui.actions

import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

class ImagePlayerCommandListener(private val f: ImagePlayerFragment) : ResponseListener<Any> {
    override fun onSuccess(result: Any?) {
        // Nothing to do on success
    }
    override fun onError(error: ServiceCommandError) {
        // no-op
    }
}
