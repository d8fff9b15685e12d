package app.ui.actions

import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

/**
 * Switches between the one- and two-column layouts and reloads the file list.
 */
class VideosGridToggleClick(private val fragment: VideosFragment):() ->Unit {
    override fun invoke() {
        fragment.logEvent("videos_screen_grid_clk")
        // Only gridMode 1 or 2 reacts; any other value ignores the tap.
        if (MainActivity.gridMode == 1) {
            fragment.sharedPrefUtils?.columns = 2
            // Reads the value back from prefs; if sharedPrefUtils is null, the !! throws.
            MainActivity.gridMode = fragment.sharedPrefUtils?.columns!!
            fragment.activity?.let { activity ->
                fragment.binding.j.c.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.listiv
                    )
                )
                // Reloads files so the list is redrawn with the new column count.
                fragment.filesViewModel?.loadFiles(activity)
            }
        } else if (MainActivity.gridMode == 2) {
            fragment.sharedPrefUtils?.columns = 1
            MainActivity.gridMode = fragment.sharedPrefUtils?.columns!!
            fragment.activity?.let { activity ->
                fragment.binding.j.c.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.gridiv
                    )
                )

                fragment.filesViewModel?.loadFiles(activity)
            }
        }
    }
}
