/*
 * Closes the video player by passing this fragment to VideoPlayerFragment.exitPlayer.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment

class VideoPlayerInitListener(private val fragment: VideoPlayerFragment) : () -> Unit {
    override fun invoke() {
        VideoPlayerFragment.exitPlayer(fragment)
    }
}
