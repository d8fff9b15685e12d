/*
 * Handles the view-folders tap by setting ConnectedDeviceState.connectState to 1 and refilling the
 * shared filter list with the fragment's audio folders. It then opens the files list, but only
 * from the audios screen.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

@Suppress("LocalVariableName")
class AudiosViewFoldersAction(val this_: AudiosFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("audios_screen_view_folders_clk")

        ConnectedDeviceState.connectState = 1
        // A fresh empty list is assigned before addAll, so items from an earlier filter never
        // remain; audioFolders must be non-null or the !! throws.
        this_.sharedDataViewModel?.filterItems = arrayListOf()
        this_.sharedDataViewModel?.filterItems?.addAll(
            this_.filesViewModel?.audioFolders!!
        )


            // Navigation throws when asked for an action the current destination does not own, so
            // this id check makes a repeated tap a no-op.
            if (this_.findNavController().currentDestination?.id == R.id.audiosFragment) {

                this_.findNavController().navigate(
                    R.id.action_audiosFragment_to_filesListFragment
                )
            }

    }
}
