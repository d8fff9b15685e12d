/*
 * Logs the videos interstitial and pops the videos screen if it is still current. It then sets
 * ConnectedDeviceState.retryCount to 0, whether or not the pop happened, so the search watcher
 * runs no search until the value is set again.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

internal class VideosInterstitialAction(private val f: VideosFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("videos_interstitial")
        val currentDestination = f
            .let { NavHostFragment.findNavController(it).currentDestination }
        if (currentDestination != null
            && currentDestination.id == R.id.videosFragment
        ) {
            NavHostFragment.findNavController(f).popBackStack()
        }

        ConnectedDeviceState.retryCount = 0
    }
}
