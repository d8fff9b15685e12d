/*
 * Logs the premium button click and hands navigation to the fragment, but only when the fragment
 * is attached to a MainActivity; otherwise nothing happens.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated

class HomePremiumClick(private val fragment: HomeFragmentUpdated):()->Unit {
    override fun invoke() {
        fragment.logEvent("home_premium_btn_click")
        fragment.activity?.let {
            if (it is MainActivity) {
                fragment.navigateToPremium()
            }
        }
    }
}
