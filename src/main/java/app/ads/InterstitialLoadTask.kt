/*
 * Shows an already loaded uncapped interstitial after a 700 ms pause. While MainActivity is
 * paused, it hands the caller to InterstitialHelper.finishWithoutShow instead. The content
 * callback keeps shared state in step: MainActivity.canShowAds goes false at impression and true
 * again at dismissal or failure, InterstitialHelper.isShowing is cleared, and
 * cachedUncappedInterstitial is dropped once used. onLoaded runs at impression or on a failure to
 * show, not at dismissal, so the caller resumes while the ad is still on screen.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.delay
import java.util.Calendar

class InterstitialLoadTask(
    val adHelper: InterstitialAd,
    val activity: Activity,
    val onLoaded: () -> Unit
) {
    public suspend fun invokeSuspend() {
        delay(700L)

        // The callback is set before the show call below so every event of this showing reaches
        // it.
        adHelper.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("interstitial_ad_log", "Ad without cap: onAdDismissedFullScreenContent")
                InterstitialHelper.isShowing = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // A fresh uncapped ad is requested only while the activity is alive, since the
                    // activity and its resources are passed to the load.
                    InterstitialHelper.loadUncappedInterstitial(activity, activity.resources.getString(R.string.interstitial_wo_cap)) { }
                }
                InterstitialHelper.lastShownTime = Calendar.getInstance().timeInMillis
                MainActivity.canShowAds = true
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.d("interstitial_ad_log", "Ad without cap: onAdFailedToShowFullScreenContent")
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
                    // Nulled even when not dismissed, so the next LoadingDialogHelper.showLoading
                    // builds a new dialog instead of skipping.
                    LoadingDialogHelper.loadingDialog = null
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
                MainActivity.canShowAds = true
                InterstitialHelper.isShowing = false
                // An ad that failed to show is dropped, and the caller goes on without it.
                InterstitialHelper.cachedUncappedInterstitial = null
                onLoaded()
            }

            override fun onAdImpression() {
                onLoaded()
                MainActivity.canShowAds = false
                Log.d("interstitial_ad_log", "Ad without cap: onAdImpression")
                InterstitialHelper.cachedUncappedInterstitial = null
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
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
