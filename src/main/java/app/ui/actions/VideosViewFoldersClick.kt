/*
 * Opens the folders list from the videos screen and passes the video folders through the shared
 * view model.
 */
package app.ui.actions

import app.connect.ConnectedDeviceState
import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosViewFoldersClick(private val fragment: VideosFragment):() -> Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_view_folders_clk")
        // connectState is set to 1 even when the navigation below is skipped.
        ConnectedDeviceState.connectState = 1
        fragment.sharedDataViewModel?.filterItems = ArrayList()
        // Runs only when sharedDataViewModel is non-null and adds to the fresh list, so earlier
        // filter items are dropped. If filesViewModel or videoFolders is null, the !! throws
        // before navigation.
        fragment.sharedDataViewModel?.filterItems?.addAll(fragment.filesViewModel?.videoFolders!!)
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.videosFragment) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_videosFragment_to_filesListFragment, null)
        }
    }
}
