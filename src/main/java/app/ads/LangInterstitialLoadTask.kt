/*
 * Shows the already loaded main interstitial after a 700 ms pause. While MainActivity is paused,
 * it hands off to InterstitialHelper.finishWithoutShow instead. Unlike the uncapped task, onLoaded
 * runs at dismissal or on a failure to show, not at impression. Dismissal also schedules the next
 * load of the interstitial1 string's ad on the main looper, after a delay taken from AdSettings.
 * Impression sets MainActivity.canShowAds false and drops InterstitialHelper.cachedInterstitial,
 * while dismissal and failure set canShowAds true and clear InterstitialHelper.isShowing.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.delay
import java.util.Calendar

class LangInterstitialLoadTask(
    val adHelper: InterstitialAd,
    val activity: Activity,
    val onLoaded: () -> Unit
) {
    public suspend fun invokeSuspend() {
        delay(700L)

        adHelper.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onLoaded()
                Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent")
                // With the default adLoadDelaySeconds of 30, this gives (30 − 8) × 1000 = 22000
                // ms.
                val delay = (AdSettings.adLoadDelaySeconds - 8L) * 1000
                Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent: load delay = $delay")
                InterstitialHelper.isShowing = false

                val handler = Handler(Looper.getMainLooper())
                // The handler is local, so nothing cancels this post; the reload runs even if the
                // activity finishes first, and the activity stays referenced until then.
                handler.postDelayed({
                    InterstitialHelper.loadInterstitial(activity, activity.resources.getString(R.string.interstitial1), IgnoreBooleanResultA)
                }, delay)

                InterstitialHelper.lastShownTime = Calendar.getInstance().timeInMillis
                MainActivity.canShowAds = true
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.d("interstitial_ad_log", "onAdFailedToShowFullScreenContent")
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
                    LoadingDialogHelper.loadingDialog = null
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
                MainActivity.canShowAds = true
                InterstitialHelper.isShowing = false
                // An ad that failed to show is dropped, and the caller goes on without it.
                InterstitialHelper.cachedInterstitial = null
                onLoaded()
            }

            override fun onAdImpression() {
                Log.d("interstitial_ad_log", "onAdImpression")
                MainActivity.canShowAds = false
                // The shown ad is spent, so the cache is cleared at impression rather than waiting
                // for dismissal.
                InterstitialHelper.cachedInterstitial = null
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
                    // Nulled even when not dismissed, so LoadingDialogHelper.showLoading creates a
                    // fresh dialog next time.
                    LoadingDialogHelper.loadingDialog = null
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
            }
        })

        // While paused the ad is not shown and the caller goes on without it.
        if (!MainActivity.isPaused) {
            adHelper.show(activity)
        } else {
            InterstitialHelper.finishWithoutShow(activity, onLoaded)
        }
    }
}
