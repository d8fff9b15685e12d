/*
 * Prepares the audio list for the shared file screen and navigates there, copying the fragment's
 * loaded audios into the shared view model first so the list screen reads them.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosSelectAction(
    private val audiosFragment: AudiosFragment
) : () -> Unit {
    override fun invoke() {
        audiosFragment.logEvent("audios_screen_view_audios_clk")
        ConnectedDeviceState.connectState = 2
        // A fresh list replaces the old one, so items from an earlier screen never mix in; if
        // sharedDataViewModel is null nothing is copied, and a null audios list throws.
        audiosFragment.sharedDataViewModel?.mediaItems = ArrayList()
        audiosFragment.sharedDataViewModel?.mediaItems?.addAll(audiosFragment.filesViewModel?.audios!!)
        // The destination check stops a second navigate from a screen that no longer owns this
        // action, which the Navigation library rejects with an exception.
        if (NavHostFragment.findNavController(audiosFragment).currentDestination?.id == R.id.audiosFragment) NavHostFragment.findNavController(
            audiosFragment
        ).navigate(
            R.id.action_audiosFragment_to_filesListFragment,
            null
        )
    }
}
