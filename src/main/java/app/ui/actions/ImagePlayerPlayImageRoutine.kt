/*
 * Casts one image to the connected device. The local file's absolute path is appended to the
 * fragment's imagesUrl to form the URL, which is sent as a JPEG MediaInfo through
 * ConnectedDeviceState.mediaPlayer. MediaLaunchCallback only logs the outcome.
 */
package app.ui.actions

import android.util.Log
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import app.connect.ConnectedDeviceState
import app.model.ImageData
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew
import java.io.File

class ImagePlayerPlayImageRoutine(
    private val fragment: ImagePlayerFragmentNew,
    private val mediaItem: ImageData
) {
    fun invokeSuspend() {
        // A detached fragment has no activity, so nothing is cast.
        if (fragment.activity == null) return

        val imagePath = File(mediaItem.imageUrl).absolutePath
        Log.i("URI_TAG", "playImage: ${File(mediaItem.imageUrl).absolutePath}")

        // The absolute path always starts with a slash and is appended directly, with no separator
        // added between it and imagesUrl.
        val imageUrl = fragment.imagesUrl + imagePath
        Log.i("URI_TAG", "showImage: $imageUrl")

        val mediaInfo = MediaInfo.Builder(imageUrl, "image/jpeg")
            .setTitle(mediaItem.title)
            .setIcon(imageUrl)
            .build()

        val mediaPlayer = ConnectedDeviceState.mediaPlayer
        if (mediaPlayer != null) {
            // With no media player, the request is dropped without any log.
            mediaPlayer.displayImage(mediaInfo, MediaLaunchCallback(fragment))
        }
    }

    /**
     * Both outcomes are only logged under URI_TAG, with no retry and no UI update.
     */
    class MediaLaunchCallback(private val fragment: ImagePlayerFragmentNew) : MediaPlayer.LaunchListener {
        override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject) {
            Log.i("URI_TAG", "onSuccess: ")
        }

        override fun onError(error: ServiceCommandError) {
            Log.e("URI_TAG", "Error playing image ${error.message}")
        }
    }
}
