/*
 * Hands the click straight to the fragment's onBackPressedAction, with no logging or checks of its
 * own.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.SearchListFragment

class SearchListOpenAction(private val fragment: SearchListFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressedAction()
    }
}
