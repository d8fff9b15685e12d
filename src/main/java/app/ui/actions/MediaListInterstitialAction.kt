/*
 * Logs the files-list interstitial event and pops the back stack only when the media list screen
 * is the current destination, ignoring calls made after navigation has moved on.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment

class MediaListInterstitialAction(private val fragment: MediaListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("files_list_interstitial")
        val navController = fragment.findNavController()
        navController.currentDestination?.takeIf { it.id == R.id.mediaListFragment }?.let {
            navController.popBackStack()
        }
    }

}
