/*
 * Receives the result of an image launch made through Connect SDK's MediaPlayer. On error it logs,
 * stops the fragment's media session and closes the loading dialog. On success it closes the
 * dialog and stores the returned launch session on the fragment.
 */
package app.ui.actions

import android.util.Log
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

@Suppress("LocalVariableName")
class ImagePlayerLaunchListener(val this_: ImagePlayerFragment) : MediaPlayer.LaunchListener {
    override fun onError(error: ServiceCommandError) {

        Log.e("URI_TAG", "Error playing image ${error.message}")
        ImagePlayerFragment.stopMediaSession(this_)

        try {
            // Dismisses only a dialog that is currently showing; an IllegalArgumentException from
            // dismiss is swallowed, so the callback still finishes.
            if (this_.loadingDialog != null && this_.loadingDialog!!.isShowing) {
                if (this_.loadingDialog != null) {
                    this_.loadingDialog?.dismiss()
                }
            }
        } catch (e: IllegalArgumentException) {
        }

    }

    override fun onSuccess(`object`: MediaPlayer.MediaLaunchObject) {
        Log.i("URI_TAG", "onSuccess: ")

        try {
            if (this_.loadingDialog != null && this_.loadingDialog!!.isShowing) {
                if (this_.loadingDialog != null) {
                    this_.loadingDialog?.dismiss()
                }
            }
        } catch (e: IllegalArgumentException) {
        }

        // Only onSuccess writes launchSession, so after an error the fragment keeps whatever
        // session it held before.
        this_.launchSession = `object`.launchSession

    }
}
