/*
 * Reacts to each ViewPager2 page change in the image player by updating the title, thumbnail and
 * playing flag, then sending the selected image to the connected device. With autoplay off it
 * sends the image here itself: Roku devices get an HTTP request whose query carries the URL of a
 * JPEG served from this phone, while other devices get a MediaInfo through the Connect SDK media
 * player. With autoplay on it leaves sending to the fragment's playImage. The listener reads and
 * writes state on the fragment and on ConnectedDeviceState rather than holding its own.
 */
package app.ui.actions

import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import app.connect.ConnectedDeviceState
import app.connect.NetworkUtils
import app.util.PathHolder
import com.bumptech.glide.Glide
import com.connectsdk.core.MediaInfo
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment
import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ImagePageChangeListener(
    private val imageFragment: ImagePlayerFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Logged before selectedPosition is reassigned, so this shows the page being left, not the
        // new one.
        Log.i("URI_TAG", "pageChanged: ${imageFragment.selectedPosition}")
        imageFragment.selectedPosition = position
        imageFragment.binding.topBarImagePlayer.titleText.text =
            imageFragment.imageList[imageFragment.selectedPosition].title
        imageFragment.activity?.let {
            Glide.with(it)
                .load(imageFragment.imageList[imageFragment.selectedPosition].imageUrl)
                .override(200, 200)
                .placeholder(R.drawable.imageplaceholderiv)
                .into(imageFragment.binding.imageView)
        }
        // Clearing every flag before setting one keeps exactly one image marked as playing, e.g.
        // moving from page 2 to 5 unmarks 2 and marks 5.
        imageFragment.imageList.forEach { it.isPlaying = false }
        imageFragment.imageList[imageFragment.selectedPosition].isPlaying = true
        if (!imageFragment.autoPlayEnabled) {
            val infoData = imageFragment.imageList[imageFragment.selectedPosition]
            PathHolder.path = infoData.imageUrl
            imageFragment.showLoadingDialog()
            // A null token removes every callback and message queued on delayHandler, so nothing
            // posted for an earlier page runs after this manual change.
            imageFragment.delayHandler?.removeCallbacksAndMessages(null)
            if (imageFragment.activity != null) {
                var imagePath = File(infoData.imageUrl).absolutePath
                // Expects ConnectedDeviceState.device to be set here; the service id alone picks
                // the Roku branch over the Connect SDK branch.
                if (ConnectedDeviceState.device!!.serviceId == "Roku") {
                    Log.i("URI_TAG", "playImage: ROKU OR FIRETV")
                    imageFragment.activity?.let {
                        // The inner URL is encoded as a whole so its own slashes and colons
                        // survive as one query value, and convertToJpeg supplies the file name
                        // served under the images path.
                        val urlString =
                            "http://${ConnectedDeviceState.lastUrl}:8060/input/15985?t=p&h=a&k=a&u=" +
                                    "${URLEncoder.encode(
                                        "http://${NetworkUtils.getLocalIpAddress()}:1026/images/${
                                            imageFragment.convertToJpeg(
                                                imagePath,
                                                it
                                            )
                                        }",
                                        StandardCharsets.UTF_8.toString()
                                    )}" +
                                    "&tr=crossfade"
                        Log.i("URL_TAG", "fetchData: $urlString")
                        imageFragment.imageViewModel.sendPostRequest(urlString)
                    }
                } else {
                    Log.i("URI_TAG", "playImage: ${ConnectedDeviceState.device!!.serviceId}")
                    // Non-Roku devices fetch the image by its absolute path appended to
                    // imageBaseUrl, so that base must end where the path can follow directly.
                    imagePath = "${imageFragment.imageBaseUrl}${imagePath}"
                    Log.i("URI_TAG", "showImage: $imagePath")
                    val mediaInfo = MediaInfo.Builder(
                        imagePath,
                        "image/jpeg"
                    )
                        .setTitle(infoData.title)
                        .setIcon(imagePath)
                        .build()
                    // If no media player is set, displayImage is not called and only the failure
                    // is logged; results of the call go to ImagePlayerLaunchListener.
                    ConnectedDeviceState.mediaPlayer?.displayImage(
                        mediaInfo,
                        ImagePlayerLaunchListener(imageFragment)
                    ) ?: run { Log.i("URI_TAG", "playImage: Failed") }
                }
            }
        } else imageFragment.playImage(imageFragment.imageList[imageFragment.selectedPosition])
    }
}
