/*
 * Switches the search screen to image results: it checks the images radio, unchecks folders, hides
 * the folder list and shows the file list.
 */
package app.ui.actions

import android.view.View
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchListImagesAction(val this_: SearchListFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("search_list_images_clk")

        this_.binding.foldersRadio.isChecked = false
        this_.binding.imagesRadio.isChecked = true
        this_.binding.rvFilesSearchFolders.visibility = View.GONE
        this_.binding.rvFilesSearch.visibility = View.VISIBLE
    }
}
