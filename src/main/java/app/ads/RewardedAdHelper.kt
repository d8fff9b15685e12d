/*
 * Loads and shows a single rewarded ad kept in rewardedAd. When an ad is already held,
 * loadRewardedAd shows it at once. Otherwise it raises the loading dialog, starts a load and posts
 * a 40 s timeout on the shared handler, and whichever of the load result or the timeout comes
 * first decides what the caller hears. A successful load goes straight into showRewardedAd, which
 * attaches the full-screen callback and shows the ad with EarnedRewardListener.instance.
 * MainActivity.canShowAds is false while loading or showing and true again afterwards.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import rewards.EarnedRewardListener

object RewardedAdHelper {
    var rewardedAd: RewardedAd? = null
    var pendingShow = false
    /**
     * Built once and reused for every load.
     */
    var adRequest: AdRequest = AdRequest.Builder().build()
    /**
     * Nulled after each load result and recreated before the next timeout is posted.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())

    @JvmStatic
    fun loadRewardedAd(activity: Activity, onLoaded: (Boolean) -> Unit) {
        if (rewardedAd == null) {
            Log.d("RewardedTAG", "Loading Rewarded AD with ID: " + activity.getString(R.string.rewarded_interstitial))
            MainActivity.canShowAds = false
            LoadingDialogHelper.showLoading(activity)

            // Local to each call and shared by this load's callback and its timeout, so a late
            // result from one load never reads another load's flag.
            var timedOut = false
            val callback = object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("RewardedTAG", "Ad Failed to Load: Error: " + error.message)
                    // The timeout has already dismissed the dialog and reported false.
                    if (timedOut) return
                    rewardedAd = null
                    MainActivity.canShowAds = true

                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialogHelper.loadingDialog?.dismiss()
                        }
                        LoadingDialogHelper.loadingDialog = null
                    } catch (e: IllegalArgumentException) {
                        // ignored
                    }

                    // Cancels the pending timeout; this removes every message on the shared
                    // handler, not just this load's.
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                    onLoaded(false)
                }

                override fun onAdLoaded(loadedAd: RewardedAd) {
                    Log.d("RewardedTAG", "Ad was loaded.")
                    // A late ad is kept, so the next loadRewardedAd call takes the else branch and
                    // shows it at once.
                    if (timedOut) {
                        rewardedAd = loadedAd
                        return
                    }

                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialogHelper.loadingDialog?.dismiss()
                        }
                        LoadingDialogHelper.loadingDialog = null
                    } catch (e: IllegalArgumentException) {
                        // ignored
                    }

                    rewardedAd = loadedAd
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                    // onLoaded gets true when showRewardedAd calls back, which happens after an
                    // earned reward is dismissed or on a failure to show.
                    showRewardedAd(activity, BooleanCallbackWrapper(onLoaded))
                }
            }

            RewardedAd.load(activity, activity.getString(R.string.rewarded_interstitial), adRequest, callback)

            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }

            // Load timeout
            handler?.postDelayed({
                // Marks this load as given up, so its later result is only stored as an ad or
                // ignored; onLoaded hears false below, after 40000 ms.
                timedOut = true
                MainActivity.canShowAds = true
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
                    LoadingDialogHelper.loadingDialog = null
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
                onLoaded(false)
            }, 40000L)
        } else {
            Log.d("RewardedTAG", "Ad already loaded.")
            showRewardedAd(activity) { onLoaded(true) }
        }
    }

    /**
     * onDismissed runs on show failure always, but on dismissal only if pendingShow is true, which
     * EarnedRewardListener sets when the reward is earned.
     */
    @JvmStatic
    fun showRewardedAd(activity: Activity, onDismissed: () -> Unit) {
        // The callback is attached only when an ad is held; it is set on this instance, so it
        // still fires after rewardedAd is nulled at impression.
        rewardedAd?.let {
            it.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("RewardedTAG", "Ad was dismissed.")
                    // Cleared so the next loadRewardedAd requests a new ad.
                    rewardedAd = null
                    MainActivity.canShowAds = true
                    if (pendingShow) {
                        onDismissed()
                        pendingShow = false
                    }

                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            LoadingDialogHelper.loadingDialog?.dismiss()
                        }
                        LoadingDialogHelper.loadingDialog = null
                    } catch (e: IllegalArgumentException) {
                        // ignored
                    }
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    rewardedAd = null
                    onDismissed()
                    MainActivity.canShowAds = true
                }

                override fun onAdImpression() {
                    rewardedAd = null
                    // Stays false until dismissal or a failure to show sets it true.
                    MainActivity.canShowAds = false
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("RewardedTAG", "Ad was shown.")
                }
            })
        }

        // With no ad held, only a log line is written and onDismissed never runs.
        rewardedAd?.show(activity, EarnedRewardListener.instance) ?: Log.d("RewardedTAG", "The rewarded ad wasn't ready yet.")
    }

    @JvmStatic
    fun isAdLoaded(): Boolean {
        return rewardedAd != null
    }
}
