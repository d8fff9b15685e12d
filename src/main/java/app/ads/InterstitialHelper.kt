/*
 * Manages two separate interstitial ads, a capped one and an uncapped one. Each is kept in its own
 * cache slot with a loading flag, so only one load runs per slot at a time. Load methods fill a
 * slot through a load callback. Show methods check premium state, consent, network, any app-open
 * ad and a time gap, then show the cached ad after a short wait on the main thread, or start a
 * load and finish the caller without an ad. Full-screen callbacks clear the slot on impression or
 * failure, reset shared MainActivity flags, record the dismissal time and queue the next load.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.click.PremiumState
import app.connect.ConsentManager
import app.connect.NetworkUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object InterstitialHelper {

    /**
     * Holds the ready capped ad. It is set by InterstitialLoadCallback and cleared on impression,
     * on a failed show or on a failed load. While it is non-null, loadInterstitial starts no new
     * request.
     */
    @JvmField var cachedInterstitial: InterstitialAd? = null
    /**
     * True from the moment a capped request is issued until its load callback reports success or
     * failure. It stops both loadInterstitial and showAndLoadInterstitial from starting a second
     * request.
     */
    @JvmField var isLoadingCapped = false
    @JvmField var cachedUncappedInterstitial: InterstitialAd? = null
    @JvmField
    var isLoadingUncapped = false
    @JvmField var lastShownTime: Long = 0L          // Time of the last dismissed interstitial, used for the show delay
    /**
     * Set just before the 700 ms wait ahead of a show. It is cleared on dismissal, on a failed
     * show or by finishWithoutShow. Both ad slots share this flag.
     */
    @JvmField var isShowing: Boolean = false

// ====================================================================================================================
    //for capped ad
    fun loadInterstitial(activity: Activity, adId: String, onLoaded: (success: Boolean) -> Unit) {
        // For premium users this returns without calling onLoaded, so callers must not wait on the
        // callback to continue.
        if(PremiumState.isPremium) return
        val consent = ConsentManager.getConsentInformation(activity)
        // The capped load also needs the consent SDK's canRequestAds. When that is false, nothing
        // happens and onLoaded is not called.
        if (consent.canRequestAds()) {
        if (cachedInterstitial == null && !isLoadingCapped) {
            isLoadingCapped = true
            Log.d("interstitial_ad_log", "Ad load called. Id is $adId")

            val request = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                adId,
                request,
                InterstitialLoadCallback(onLoaded, activity)
            )
        } else {
            // This reports true both when an ad is already cached and when a load is still in
            // flight, so true does not mean an ad is ready yet.
            onLoaded(true)
        }
    }
}

    /**
     * Receives the capped load result, stores it in cachedInterstitial, reports it to onLoaded and
     * closes any loading dialog.
     */
    private class InterstitialLoadCallback(
        private val onLoaded: (Boolean) -> Unit,
        private val activity: Activity
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            Log.d("interstitial_ad_log", "onAdLoaded - Id is :${ad.adUnitId}")
            cachedInterstitial = ad
            onLoaded(true)
            // Dismissing a dialog whose window is already gone throws IllegalArgumentException;
            // the catch absorbs it. If dismiss throws, loadingDialog is not set to null.
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            // The loading flag is cleared only after onLoaded has run, so code inside onLoaded
            // still sees the load as running.
            isLoadingCapped = false
        }

        /**
         * The slot and the flag are reset before onLoaded(false) runs, so a retry from inside
         * onLoaded can start a new request.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            Log.d("interstitial_ad_log", "onAdFailedToLoad with ${error.message}")
            cachedInterstitial = null
            isLoadingCapped = false
            onLoaded(false)
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
        }
    }

    /**
     * Shows the capped ad if every gate passes. Otherwise it calls onFinished at once, and if no
     * ad is cached and none is loading, it starts a capped load for the next call.
     */
    fun showAndLoadInterstitial(activity: Activity, onFinished: () -> Unit) {
        if(!MainActivity.consentGiven) {
            onFinished()
            return
        }
        if(PremiumState.isPremium) {
            onFinished()
            return
        }
        // The gap is in seconds and must be strictly exceeded; with adLoadDelaySeconds 30, a show 30 s
        // after dismissal is refused and one at 31 s is allowed.
        val interval = AdSettings.adLoadDelaySeconds
        // On the first call lastShownTime is 0, so this counts seconds since the epoch, which is
        // far above any gap and lets the show through.
        val seconds = secondsSince(lastShownTime)
        if (!NetworkUtils.isNetworkAvailable(activity) || seconds <= interval || MainActivity.isAppOpenAdShowing) {
            onFinished()
            return
        }

            // This blocks other ad displays until a callback, finishWithoutShow or the no-ad
            // branch sets it back to true.
            MainActivity.canShowAds = false
            val ad = cachedInterstitial
            if (ad != null) {
                LoadingDialogHelper.showLoading(activity)
                isShowing = true
                // A fresh main-thread scope waits 700 ms while the loading dialog is up. The
                // callback is attached only just before show, so the pause check reflects the
                // state after the wait.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(700)

                    ad.fullScreenContentCallback = ShowAndLoadFullScreenCallback(onFinished, activity)
                    // While the app is paused the ad is not shown and the caller is finished
                    // without it.
                    if (!MainActivity.isPaused)  ad.show(activity) else finishWithoutShow(activity, onFinished)
                }

            } else {   //only fires if ad is not already loading
                // When a load is already running, canShowAds stays false here until that ad's show
                // path resets it.
                if (!isLoadingCapped) {
                    val id = activity.resources.getString(R.string.interstitial1)
                    loadInterstitial(activity, id, IgnoreBoolean)
                    // The load only starts here; this call shows nothing, and onFinished below
                    // runs without an ad.
                    MainActivity.canShowAds = true
                }
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        LoadingDialogHelper.loadingDialog?.dismiss()
                    }
                    LoadingDialogHelper.loadingDialog = null
                }catch (_: IllegalArgumentException){}
                onFinished()
            }


    }

    /**
     * A no-op onLoaded, used where a load only refills the cache for a later show.
     */
    private object IgnoreBoolean : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    /**
     * Handles the full-screen life of a capped ad. It finishes the caller on impression, then on
     * dismissal starts the gap and schedules a delayed reload.
     */
    private class ShowAndLoadFullScreenCallback(
        private val onFinished: () -> Unit, private val activity: Activity
    ) : FullScreenContentCallback() {
        /**
         * This does not call onFinished, because onAdImpression already did. Only the timing state
         * and the reload are handled here.
         */
        override fun onAdDismissedFullScreenContent() {
            Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent")
            // The reload runs 8 seconds sooner than the show gap; with adLoadDelaySeconds 30 it is posted
            // 22000 ms after dismissal.
            val delay = (AdSettings.adLoadDelaySeconds-8) * 1000L
            Log.d("interstitial_ad_log", "onAdDismissedFullScreenContent: load delay = $delay")
            isShowing = false

            // The reload is posted to the main looper and runs even if the activity has finished
            // by then; it reads resources from the activity it captured.
            val handler= Handler(Looper.getMainLooper())
            handler.postDelayed({
                    loadInterstitial(activity, activity.resources.getString(R.string.interstitial1), IgnoreBoolean)
            }, delay)
            // This dismissal time is the reference for both showAndLoadInterstitial and
            // showAndLoadUncappedInterstitial.
            lastShownTime = Calendar.getInstance().timeInMillis
            MainActivity.canShowAds = true
        }

        /**
         * Resets the flags set before show and returns control. No reload is scheduled, but the
         * next showAndLoadInterstitial starts one because the slot is empty.
         */
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Log.d("interstitial_ad_log", "onAdFailedToShowFullScreenContent")

            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){

            }
            MainActivity.canShowAds = true
            isShowing = false
            // An ad that failed to show is dropped, so the next call loads a fresh one.
            cachedInterstitial = null
            onFinished()
        }

        /**
         * For the capped ad, the caller continues as soon as the ad is counted, while it is still
         * on screen. canShowAds stays false until dismissal.
         */
        override fun onAdImpression() {
            Log.d("interstitial_ad_log", "onAdImpression")
            MainActivity.canShowAds = false
            cachedInterstitial = null
            onFinished()
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
        }
    }


//=====================================================================================================================
    //for uncapped ad
    /* uncapped inter */
    /* Load uncapped interstitial */
    fun loadUncappedInterstitial(activity: Activity, adId: String, onLoaded: (Boolean) -> Unit) {
        // Unlike loadInterstitial, this does not check consent with ConsentManager; the show
        // methods check MainActivity.consentGiven instead.
        if(PremiumState.isPremium) return
        // As in the capped load, onLoaded(true) comes back for a cached ad and also for a request
        // still in flight.
        if (cachedUncappedInterstitial == null && !isLoadingUncapped) {
            isLoadingUncapped = true
            Log.d("interstitial_ad_log", "Ad without cap: load called. Id is $adId")
            val request = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                adId,
                request,
                UncappedLoadCallback(onLoaded, activity)
            )
        } else {
            onLoaded(true)
        }
    }

    /**
     * Mirrors InterstitialLoadCallback for the uncapped slot and its own loading flag.
     */
    private class UncappedLoadCallback(
        private val onLoaded: (Boolean) -> Unit, private val activity: Activity
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            Log.d(
                "interstitial_ad_log",
                "Ad without cap: onAdLoaded - Id is :${ad.adUnitId}"
            )
            cachedUncappedInterstitial = ad
            onLoaded(true)
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            isLoadingUncapped = false
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            Log.d(
                "interstitial_ad_log",
                "Ad without cap: onAdFailedToLoad with ${error.message}"
            )
            cachedUncappedInterstitial = null
            isLoadingUncapped = false
            onLoaded(false)
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
        }
    }
    /* Show and then preload uncapped interstitial */
    fun showAndLoadUncappedInterstitial(
        activity: Activity,
        onFinished: () -> Unit
    ) {

        // Uses the same gates and gap as the capped path, but works on the uncapped slot and its
        // ad unit.
        if (!MainActivity.consentGiven) {
            onFinished()
            return
        }
        if (PremiumState.isPremium) {
            onFinished()
            return
        }

        val seconds = secondsSince(lastShownTime)
        // The gap is strictly exceeded here too. Because lastShownTime is shared, a capped
        // dismissal 20 s ago with a 30 s gap also blocks this show.
        if (seconds <= AdSettings.adLoadDelaySeconds || !NetworkUtils.isNetworkAvailable(activity) || MainActivity.isAppOpenAdShowing) {
            onFinished()
            return
        }

        // Cleared again by the full-screen callbacks, by finishWithoutShow, or below when a new
        // load is started.
        MainActivity.canShowAds = false
        val ad = cachedUncappedInterstitial
        if (ad != null) {
            LoadingDialogHelper.showLoading(activity)
            isShowing = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(700)
                ad.fullScreenContentCallback =
                    ShowUncappedFullScreenCallback(activity, onFinished)
                if(!MainActivity.isPaused) ad.show(activity) else finishWithoutShow(activity, onFinished)
            }

        } else {
            // If the uncapped load is already running, canShowAds remains false and the caller
            // just finishes.
            if (!isLoadingUncapped) {
                val idWoCap = activity.resources.getString(R.string.interstitial_wo_cap)
                loadUncappedInterstitial(activity, idWoCap, IgnoreBooleanUncapped)
                MainActivity.canShowAds = true
            }
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            onFinished()
        }
    }

    private object IgnoreBooleanUncapped : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    /**
     * Full-screen handling for an uncapped ad shown by showAndLoadUncappedInterstitial. The caller
     * resumes on dismissal, not on impression.
     */
    private class ShowUncappedFullScreenCallback(
        private val activity: Activity, private val onFinished: () -> Unit
    ) : FullScreenContentCallback(){
        override fun onAdDismissedFullScreenContent() {
            // onFinished runs first, before the flags below are reset, so the caller's code still
            // sees isShowing true and canShowAds false.
            onFinished()
            Log.d(
                "interstitial_ad_log",
                "Ad without cap: onAdDismissedFullScreenContent"
            )
            isShowing = false
            if (!activity.isFinishing && !activity.isDestroyed) {
                val idWoCap = activity.resources.getString(R.string.interstitial_wo_cap)
                // Unlike the capped path, the reload starts right away, and only while the
                // activity is still alive.
                loadUncappedInterstitial(activity, idWoCap, IgnoreBooleanUncappedRetry)
            }
            // Restarts the shared gap, so both gap-checked show methods wait again.
            lastShownTime = Calendar.getInstance().timeInMillis
            MainActivity.canShowAds = true
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Log.d(
                "interstitial_ad_log",
                "Ad without cap: onAdFailedToShowFullScreenContent"
            )
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            MainActivity.canShowAds = true
            isShowing = false
            // An ad that failed to show is dropped, so the next call loads a fresh one.
            cachedUncappedInterstitial = null
            onFinished()
        }

        /**
         * Clears the slot so the reload on dismissal can proceed; onFinished waits for dismissal.
         */
        override fun onAdImpression() {
            MainActivity.canShowAds = false
            Log.d("interstitial_ad_log", "Ad without cap: onAdImpression")
            cachedUncappedInterstitial = null
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
        }
    }

    /* ---------- no-op callback for the reload after dismissal ---------- */
    private object IgnoreBooleanUncappedRetry : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

    /**
     * Shows the uncapped ad with no consent check and no time gap. If no ad is cached, it shows a
     * loading dialog, loads one and then hands off to showAndLoadUncappedInterstitial.
     */
    fun showOrLoadInterstitial(
        activity: Activity,
        onFinished: () -> Unit
    ) {
        if (PremiumState.isPremium) {
            onFinished()
            return
        }

        // Only network and a showing app-open ad are checked here; lastShownTime is ignored.
        if (!NetworkUtils.isNetworkAvailable(activity) || MainActivity.isAppOpenAdShowing) {
            onFinished()
            return
        }
        MainActivity.canShowAds = false
        val ad = cachedUncappedInterstitial
        if (ad != null) {
            LoadingDialogHelper.showLoading(activity)
            isShowing = true
            CoroutineScope(Dispatchers.Main).launch {
                delay(700)
                ad.fullScreenContentCallback =
                    ShowOrLoadFullScreenCallback(activity, onFinished)
                if(!MainActivity.isPaused) ad.show(activity) else finishWithoutShow(activity, onFinished)
            }

        } else {
            // If a load is already running, the caller is finished at once without an ad.
            if (!isLoadingUncapped) {
                LoadingDialogHelper.showLoading(activity)
                val idWoCap = activity.resources.getString(R.string.interstitial_wo_cap)
                // The callback fires once the load finishes. Because the loading flag is cleared
                // only after onLoaded, the ad is already cached when the show runs.
                loadUncappedInterstitial(activity, idWoCap) { success ->
                    if (success) {
                        // This hand-off applies the consent and gap checks, so a freshly loaded ad
                        // may be kept for later while onFinished runs at once.
                        showAndLoadUncappedInterstitial(activity) { onFinished() }
                    } else {
                        onFinished()
                    }
                }
            } else {
                // With a load already running, this call gives up at once and leaves the pending
                // ad for a later call.
                MainActivity.canShowAds = true
                onFinished()
            }
        }
    }


    /**
     * Full-screen handling for ads shown through showOrLoadInterstitial. It also closes the
     * loading dialog on dismissal and does not update lastShownTime, so these shows do not start
     * the gap.
     */
    private class ShowOrLoadFullScreenCallback(
        private val activity: Activity, private val onFinished: () -> Unit
    ) : FullScreenContentCallback() {
        /**
         * The caller resumes first; the dialog cleanup and flag resets follow.
         */
        override fun onAdDismissedFullScreenContent() {
            onFinished()
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            Log.d("interstitial_ad_log", "Ad without cap: onAdDismissedFullScreenContent")
            isShowing = false
            // The reload is skipped if the activity is finishing or destroyed. The next show call
            // then starts one, because the slot is empty after impression.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val idWoCap = activity.resources.getString(R.string.interstitial_wo_cap)
                loadUncappedInterstitial(activity, idWoCap, IgnoreBooleanDelayed)
            }
            MainActivity.canShowAds = true
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            Log.d(
                "interstitial_ad_log",
                "Ad without cap: onAdFailedToShowFullScreenContent"
            )
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
            MainActivity.canShowAds = true
            isShowing = false
            // An ad that failed to show is dropped, so the next call loads a fresh one.
            cachedUncappedInterstitial = null
            onFinished()
        }

        /**
         * Same as the uncapped impression handler: the slot is emptied, and the caller waits for
         * dismissal or a failed show.
         */
        override fun onAdImpression() {
            MainActivity.canShowAds = false
            Log.d("interstitial_ad_log", "Ad without cap: onAdImpression")
            cachedUncappedInterstitial = null
            try {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogHelper.loadingDialog?.dismiss()
                }
                LoadingDialogHelper.loadingDialog = null
            }catch (_: IllegalArgumentException){}
        }
    }

    /* ---------- no-op callback for the reload after dismissal ---------- */
    private object IgnoreBooleanDelayed : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {}
    }

//=============================================================================================================================
    //helper funcs

    fun secondsSince(past: Long): Int{
        // Wall-clock time is used, so changing the device clock shifts the result. It can even
        // turn negative, which keeps the gap check refusing.
        val now = Calendar.getInstance().timeInMillis
        val diff = now - past
        // toSeconds truncates, so a difference of 31,999 ms gives 31.
        return TimeUnit.MILLISECONDS.toSeconds(diff).toInt()  // millis ➜ sec
    }

    /**
     * Undoes the setup done before a show when the app is paused: it closes the dialog, allows ads
     * again, clears isShowing and returns control to the caller.
     */
    fun finishWithoutShow(activity: Activity, onFinished: () -> Unit) {
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                LoadingDialogHelper.loadingDialog?.dismiss()
            }
            LoadingDialogHelper.loadingDialog = null
        }catch (_: IllegalArgumentException){}
        // The cached ad is left in its slot, so a later call can still show it.
        MainActivity.canShowAds = true
        isShowing = false
        onFinished()
    }



}
