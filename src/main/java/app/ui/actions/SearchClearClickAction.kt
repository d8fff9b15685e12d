/*
 * Logs the click, then empties the top bar's search field by clearing its Editable in place rather
 * than assigning new text.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchClearClickAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("search_list_search_clk")
        fragment.binding.topBarSearch.searchIV.text.clear()
    }
}
