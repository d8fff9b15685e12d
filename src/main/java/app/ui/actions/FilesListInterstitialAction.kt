/*
 * Logs the interstitial event and pops the files list off the back stack, but only while it is the
 * current destination, so a repeated call cannot pop a further screen.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

class FilesListInterstitialAction(val this_: FilesListFragment): () -> Unit {

    override fun invoke() {
        this_.logEvent("files_list_interstitial")

        if (this_.findNavController().currentDestination?.id == R.id.filesListFragment)
            this_.findNavController()
                .popBackStack()
    }
}
