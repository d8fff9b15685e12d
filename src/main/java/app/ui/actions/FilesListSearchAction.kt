/*
 * Logs the search tap and moves from the files list to the search list. The destination check
 * makes a second quick tap do nothing instead of requesting an action the search screen may not
 * own.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

class FilesListSearchAction(val this_: FilesListFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("files_list_screen_search_clk")

        if (this_.findNavController().currentDestination?.id == R.id.filesListFragment)
            this_.findNavController()
                .navigate(R.id.action_filesListFragment_to_searchListFragment)
    }
}
