/*
 * Selects the search screen's videos tab by checking videosRadio and unchecking foldersRadio, then
 * shows the files list in place of the folders list.
 */
package app.ui.actions

import android.view.View
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchVideosTabAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("search_list_videos_clk")
        // Only foldersRadio is cleared here; the images and audio radios are left as they are.
        fragment.binding.foldersRadio.isChecked = false
        fragment.binding.videosRadio.isChecked = true

        fragment.binding.rvFilesSearchFolders.visibility = View.GONE
        fragment.binding.rvFilesSearch.visibility = View.VISIBLE
    }
}
