/*
 * Back handler for the feedback screen, enabled from construction, that pops one level of
 * navigation.
 */
package app.ui.actions

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment

class FeedbackBackPressCallback(private val fragment: FeedbackFragment): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Pops only when feedback is the current destination, so a late back press after
        // navigating away does not pop another screen.
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.feedbackFragment) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
