/*
 * Switches the search screen to its folders tab: it checks foldersRadio, shows the folders list
 * and hides the files list. ConnectedDeviceState.retryCount decides which other radio button is
 * unchecked: 1 the videos one, 2 images, 3 audio.
 */
package app.ui.actions

import android.view.View
import app.connect.ConnectedDeviceState
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchFoldersTabAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("search_list_folders_clk")
        // Check the folders tab, uncheck the one that was active and show the folders list
        when (ConnectedDeviceState.retryCount) {
            1 -> {
                fragment.binding.foldersRadio.isChecked = true
                fragment.binding.videosRadio.isChecked = false
                fragment.binding.rvFilesSearchFolders.visibility = View.VISIBLE
                fragment.binding.rvFilesSearch.visibility = View.GONE
            }

            2 -> {
                fragment.binding.foldersRadio.isChecked = true
                fragment.binding.imagesRadio.isChecked = false

                fragment.binding.rvFilesSearchFolders.visibility = View.VISIBLE
                fragment.binding.rvFilesSearch.visibility = View.GONE

            }

            3 -> {
                fragment.binding.foldersRadio.isChecked = true
                fragment.binding.audioRadio.isChecked = false
                fragment.binding.rvFilesSearchFolders.visibility = View.VISIBLE
                fragment.binding.rvFilesSearch.visibility = View.GONE
            }
        }
    }
}
