/*
 * Flips the shared view mode between 1 and 2, saving it to preferences and MainActivity and
 * swapping the toolbar icon. It then fetches the images again through the view model, whatever the
 * new mode is.
 */
package app.ui.actions

import androidx.core.content.ContextCompat
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

/**
 * Switches the view mode of [ImagesFragment] between its two layouts and reloads the list.
 */
class ToggleGridListAction(private val fragment: ImagesFragment) : () -> Unit {
    override fun invoke() {
                fragment.logEvent("images_screen_grid_clk")

                // Mode 1 becomes 2 with the list icon, and mode 2 becomes 1 with the grid icon.
                // Any other value skips both the change and the reload.
                if (MainActivity.gridOrListView == 1) {
                    fragment.sharedPrefUtils?.gridOrListView = 2
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.listiv))
                    }
                    // Images are fetched after the mode update, and only while the fragment has an
                    // activity.
                    fragment.activity?.let {
                        fragment.filesViewModel?.fetchImages(it)
                    }

                } else if (MainActivity.gridOrListView == 2) {

                    fragment.sharedPrefUtils?.gridOrListView = 1
                    MainActivity.gridOrListView = fragment.sharedPrefUtils?.gridOrListView!!
                    fragment.activity?.let {
                        fragment.binding.topBarFiles.ivGrid.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.gridiv))
                    }
                    fragment.activity?.let {
                        fragment.filesViewModel?.fetchImages(it)
                    }
                }

    }
}
