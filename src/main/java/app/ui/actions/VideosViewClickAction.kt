/*
 * Sets connectState to 2, replaces the shared sessionItems with a fresh copy of
 * filesViewModel.videos, and navigates to the file list only while videosFragment is current.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosViewClickAction(private val fragment: VideosFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_view_videos_clk")
        ConnectedDeviceState.connectState = 2
        fragment.sharedDataViewModel?.sessionItems = ArrayList()
        // If sharedDataViewModel is null, the safe call skips the argument, so the !! throws only
        // when that view model exists but filesViewModel or its videos is null.
        fragment.sharedDataViewModel?.sessionItems?.addAll(fragment.filesViewModel?.videos!!)
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.videosFragment)
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_videosFragment_to_filesListFragment
                    , null)
    }
}
