/*
 * Handles the app settings browser button. It logs the click, then passes an
 * AppSettingsInterstitialAction built from the same fragment to
 * InterstitialHelper.showAndLoadInterstitial. When no activity is attached, it navigates straight
 * to settings through the navigation action instead.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment
import app.ads.InterstitialHelper

class AppSettingsBrowserListener(
    private val fragment: AppSettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("app_settings_browser_btn_clicked")
        val activity = fragment.activity
        if (activity != null) {
            InterstitialHelper.showAndLoadInterstitial(activity, AppSettingsInterstitialAction(fragment))
        } else {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(R.id.action_appSettingsFragment_to_settingsFragment, null)
        }
    }
}
