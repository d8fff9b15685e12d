/*
 * Reacts to full-screen events of the app-open ad held by AppOpenManagerNew and keeps
 * MainActivity.isAppOpenAdShowing in step with them. Showing sets the flag, while dismissal clears
 * it, drops the manager's ad and calls fetchAd for another. A failure to show only logs, leaving
 * both the flag and the ad as they were.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.beldato.screencastforandroid.ads.AppOpenManagerNew
import com.beldato.screencastforandroid.ui.activity.MainActivity
import java.util.Calendar

class AppOpenAdCallback(val appOpenManager: AppOpenManagerNew) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        val appOpenManager = appOpenManager
        appOpenManager.appOpenAd = null
        MainActivity.isAppOpenAdShowing = false

        val currentTimeMillis = Calendar.getInstance().timeInMillis

        Log.i("app_open_ad_log", "onAdDismissedFullScreenContent: Ad dismissed")
        appOpenManager.fetchAd()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        Log.i("app_open_ad_log", "onAdFailedToShowFullScreenContent: " + error.message + ", " + error.cause)
    }

    override fun onAdShowedFullScreenContent() {
        MainActivity.isAppOpenAdShowing = true
        Log.i("app_open_ad_log", "onAdShowedFullScreenContent: Ad shown")
    }
}
