/*
 * Switches search results to audio. It checks the audio radio and unchecks folders in code, then
 * hides the folder list and shows the file list.
 */
package app.ui.actions

import android.view.View
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchListAudiosClick(private val fragment: SearchListFragment):()->Unit {
    override fun invoke() {
        fragment.logEvent("search_list_audios_clk")
        fragment.binding.foldersRadio.isChecked = false
        fragment.binding.audioRadio.isChecked = true
        fragment.binding.rvFilesSearchFolders.visibility = View.GONE
        fragment.binding.rvFilesSearch.visibility = View.VISIBLE
    }
}
