/*
 * Handles the view-folders tap on the images screen. It sets the shared connect state to 1,
 * replaces the shared view model's filterItems with a new list filled from the image folders, and
 * opens the file list. It navigates only while the images screen is still the current destination,
 * so a repeated tap cannot navigate twice.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

internal class ImagesFolderClickAction(private val f: ImagesFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("images_screen_view_folders_clk")
        ConnectedDeviceState.connectState = 1
        f.sharedDataViewModel?.filterItems = ArrayList()
        val tempList = f.sharedDataViewModel?.filterItems

        // The non-null assertion throws if filesViewModel or its imageFolders is null.
        tempList?.addAll(f.filesViewModel?.imageFolders!!)
        val currentDestination = NavHostFragment.findNavController(f).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.imagesFragment) {
            NavHostFragment.findNavController(f)
                .navigate(R.id.action_imagesFragment_to_filesListFragment, null)
        }
    }
}
