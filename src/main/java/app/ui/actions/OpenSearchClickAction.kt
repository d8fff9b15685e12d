/*
 * Logs a search click on the videos screen and opens the search list.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.VideosFragment

/**
 * Opens the search list from [VideosFragment] when it is the current destination.
 */
class OpenSearchClickAction(private val fragment: VideosFragment) : () -> Unit {
    override fun invoke() {
                fragment.logEvent("videos_screen_search_clk")
                val controller = fragment.findNavController()
                // The navigation action is resolved from the current destination, so this check
                // keeps a double tap from navigating again from another screen.
                if(controller.currentDestination?.id == R.id.videosFragment) {
                    fragment.findNavController().navigate(R.id.action_videosFragment_to_searchListFragment)
                }

    }
}
