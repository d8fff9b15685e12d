/*
 * Logs the refresh tap and reloads the videos through the view model, but only while the fragment
 * is attached to an activity.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.VideosFragment

internal class VideosRefreshAction(private val f: VideosFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("videos_screen_refresh_btn_clk")
        f.activity?.let { f.filesViewModel?.fetchVideos(it) }
    }
}
