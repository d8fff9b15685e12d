/*
 * Logs the interstitial event and pops the search list off the back stack, but only while it is
 * the current destination, so a repeated call cannot pop another screen.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchListInterstitialAction(val this_: SearchListFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("search_list_interstitial")


        if (this_.findNavController().currentDestination?.id == R.id.searchListFragment)
            this_.findNavController().popBackStack()
    }
}
