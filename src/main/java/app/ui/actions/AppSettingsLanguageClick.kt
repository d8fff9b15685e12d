/*
 * Handles the language button: it logs the click and, when the fragment has an activity, shows an
 * interstitial ad whose follow-up action is AppSettingsInterstitialAction2.
 */
package app.ui.actions

import app.ads.InterstitialHelper
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSettingsLanguageClick(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("app_settings_language_btn_clicked")
        fragment.activity?.let {
            InterstitialHelper.showAndLoadInterstitial(
                it,
                AppSettingsInterstitialAction2(fragment)
            )
        } ?: CoroutineScope(Dispatchers.Main).launch {
            fragment.AppSettingsDelayedRefreshJob()
        }
    }
}
