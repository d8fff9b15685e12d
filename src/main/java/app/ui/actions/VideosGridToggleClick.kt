/*
 * Toggles the videos list between two layouts stored as 1 and 2. It saves the new value to shared
 * prefs and copies it into MainActivity.gridOrListView. It then swaps the toolbar icon and
 * refetches the videos so the list is rebuilt.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosGridToggleClick(private val fragment: VideosFragment):() ->Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_grid_clk")
        // A value of 1 becomes 2 with the list icon, and 2 becomes 1 with the grid icon; any other
        // value does nothing.
        if (MainActivity.gridOrListView == 1) {
            fragment.sharedPrefUtils?.gridOrListView = 2
            // The value is read back from prefs; if sharedPrefUtils is null, the !! throws
            // NullPointerException.
            MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
            fragment.activity?.let { activity ->
                fragment.getBinding().topBarFiles.ivGrid.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.listiv
                    )
                )
                // The icon change and the refetch need an attached activity, but the stored value
                // changes either way.
                fragment.filesViewModel?.fetchVideos(activity)
            }
        } else if (MainActivity.gridOrListView == 2) {
            fragment.sharedPrefUtils?.gridOrListView = 1
            MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
            fragment.activity?.let { activity ->
                fragment.getBinding().topBarFiles.ivGrid.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.gridiv
                    )
                )

                fragment.filesViewModel?.fetchVideos(activity)
            }
        }
    }
}
