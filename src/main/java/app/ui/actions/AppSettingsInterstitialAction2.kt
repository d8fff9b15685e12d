/*
 * Logs an interstitial event, then on a new IO coroutine runs AppSettingsDelayedRefreshJob, which
 * waits 235 ms and then shows the language dialog on the main thread.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppSettingsInterstitialAction2(private val fragment: AppSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("app_settings_interstitial")
        CoroutineScope(Dispatchers.IO).launch {
            with(fragment) { AppSettingsDelayedRefreshJob() }
        }

    }

}
