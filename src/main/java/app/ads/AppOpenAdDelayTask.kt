/*
 * Waits 200 ms, then shows the manager's app-open ad on its current activity; if either is null,
 * nothing happens.
 */
package app.ads

import com.beldato.screencastforandroid.ads.AppOpenManagerNew
import kotlinx.coroutines.delay

class AppOpenAdDelayTask(val appOpenManager: AppOpenManagerNew) {
    public suspend fun invokeSuspend() {
        delay(200L)

        val activity = appOpenManager.currentActivity ?: return
        appOpenManager.appOpenAd?.show(activity)
    }
}
