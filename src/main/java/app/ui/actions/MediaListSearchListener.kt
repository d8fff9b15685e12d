/*
 * Search button handler that logs the click and navigates from the media list to search, but only
 * while the media list is the current destination.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment

class MediaListSearchListener(private val fragment: MediaListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("media_list_search_clk")
        val navController = NavHostFragment.findNavController(fragment)
        // Navigating with an action id that is not available from the current destination throws,
        // so taps after leaving the list are ignored.
        if (navController.currentDestination?.id == R.id.mediaListFragment) {
            navController.navigate(R.id.action_mediaListFragment_to_searchListFragment, null)
        }
    }
}
