/*
 * Runs after the files screen's interstitial: it logs the event, pops back only while
 * filesFragment is still the current destination, then resets ConnectedDeviceState.retryCount to
 * 0.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.FilesFragment

class FilesInterstitialAction(private val fragment: FilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("files_interstitial")
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.filesFragment)
            NavHostFragment.findNavController(fragment).popBackStack()
        // The reset runs whether or not the pop happened.
        ConnectedDeviceState.retryCount = 0
    }
}
