/*
 * Handles the view-images tap. It sets the shared connect state to 2, fills a fresh deviceItems
 * list in the shared view model with the loaded images, and opens the file list. It navigates only
 * while the images screen is still current.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

internal class ImagesViewImagesAction(private val f: ImagesFragment) : Function0<Unit> {
    override fun invoke() {
        f.logEvent("images_screen_view_images_clk")
        ConnectedDeviceState.connectState = 2
        f.sharedDataViewModel?.deviceItems = ArrayList()
        val tempList = f.sharedDataViewModel?.deviceItems
        // This throws if filesViewModel or its images list is null.
        tempList?.addAll(f.filesViewModel?.images!!)
        val currentDestination = NavHostFragment.findNavController(f).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.imagesFragment) {
            NavHostFragment.findNavController(f)
                .navigate(R.id.action_imagesFragment_to_filesListFragment, null)
        }
    }
}
