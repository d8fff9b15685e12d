/*
 * Logs the feedback button click, then moves the settings screen's navigation to the feedback
 * screen.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment

class AppSettingsFeedbackClick(private val fragment: AppSettingsFragment): ()->Unit {
    override fun invoke() {
        fragment.logEvent("app_settings_feedback_btn_clicked")
        // The action id is valid only from the settings destination, so the check keeps a second
        // quick tap, made after navigation has already happened, from making navigate throw.
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.appSettingsFragment) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_appSettingsFragment_to_feedbackFragment,
                null
            )
        }

    }
}
