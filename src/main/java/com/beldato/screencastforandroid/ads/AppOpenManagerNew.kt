/*
 * Keeps one Google Mobile Ads app-open ad loaded and starts showing it when the app comes to the
 * foreground. The constructor registers the instance for every activity's lifecycle callbacks,
 * which track the latest non-AdActivity in currentActivity. It also registers for process
 * lifecycle events, whose ON_START runs onStart. fetchAd stores a loaded ad in appOpenAd with its
 * load time, and isAdAvailable treats that ad as usable for four hours. onStart checks flags held
 * in MainActivity, PremiumState, InterstitialHelper and the companion; when all allow it, it
 * attaches a content callback and launches a delay task on the main dispatcher, and otherwise it
 * requests a new ad.
 */
package com.beldato.screencastforandroid.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AppOpenAdCallback
import app.ads.AppOpenAdDelayTask
import app.ads.InterstitialHelper
import app.click.PremiumState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The Application is used as the context for loading ads, so a load does not depend on any
 * activity still being alive.
 */
class AppOpenManagerNew(myApplication: Application) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Rebuilt on each fetchAd call that passes the early returns; when the load finishes, it
     * writes the result into appOpenAd and loadTime.
     */
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback
    var appOpenAd: AppOpenAd? = null
    val application: Application
    /**
     * Every callback except onActivityDestroyed sets this only for activities that are not
     * AdActivity, so the ad's own screen never replaces it.
     */
    var currentActivity: Activity? = null
    /**
     * Milliseconds from Date().time; it stays 0 until the first load, and the 0 is never tested
     * because appOpenAd is still null then.
     */
    private var loadTime: Long = 0

    init {
        application = myApplication
        application.registerActivityLifecycleCallbacks(this)
        // ProcessLifecycleOwner sends ON_START when the app as a whole returns to the foreground,
        // not for each activity, so onStart runs once per return.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    /**
     * Request an ad.
     */
    fun fetchAd() {
        // Premium users never trigger a load, and an ad that is still fresh is kept rather than
        // replaced.
        if (PremiumState.isPremium) return
        if (isAdAvailable()) {
            return
        }
        Log.i("app_open_ad_log", "fetchAd: Loading AppOpen Ad")
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The clock is read when the callback arrives, so the four-hour window counts from
                // delivery, not from the request.
                loadTime = Date().time
                Log.i("app_open_ad_log", "onAdLoaded: ")
            }

            // A failed load leaves appOpenAd and loadTime unchanged; the next onStart that cannot
            // show an ad calls fetchAd again.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.i("app_open_ad_log", "onAdFailedToLoad: app open ad $loadAdError")
            }
        }
        try {
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                application,
                application.getString(R.string.app_open),
                request,
                loadCallback
            )
        } catch (e: Exception) {
            Log.i("exception", "fetchAd: $e")
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    private fun isAdAvailable(): Boolean {
        // With numHours 4 the limit is 14,400,000 ms: an ad loaded 3 hours ago (10,800,000 ms)
        // counts as available, while one loaded 5 hours ago does not, so a new one is fetched.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
        Log.i("app_open_ad_log", "onActivityCreated: ")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("app_open_ad_log", "onActivityDestroyed: ")
        // This clears the field for whichever activity is destroyed; a later start or resume of a
        // non-AdActivity sets it again.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        Log.i("app_open_ad_log", "onActivityPaused: ")
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.i("app_open_ad_log", "onActivityResumed: ")
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity) {
            currentActivity = activity
        }
        Log.i("app_open_ad_log", "onActivityStarted: ")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.i("app_open_ad_log", "onActivityStopped: ")
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // While canShowAds is false or the user is premium, nothing is shown and nothing is
        // fetched.
        if (MainActivity.canShowAds) {
            if (!PremiumState.isPremium) {
                // All five conditions must hold: no app-open ad on screen, a fresh ad cached, no
                // interstitial showing, shouldShowOnStart false and the premium screen closed. Any
                // failure falls through to fetchAd.
                if (MainActivity.isAppOpenAdShowing.not() && isAdAvailable() && InterstitialHelper.isShowing.not() && shouldShowOnStart.not()&&!MainActivity.isPremiumScreen) {
                    Log.d("app_open_ad_log", "Will show ad.")
                    val fullScreenContentCallback = AppOpenAdCallback(this)
                    appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                    if (currentActivity != null) {
                        Log.i("app_open_ad_log", "showAdIfAvailable: Showing AppOpen Ad")
                        // If currentActivity is null, the callback stays attached but nothing is
                        // launched and no fetch happens.
                        CoroutineScope(Dispatchers.Main).launch {
                            AppOpenAdDelayTask(this@AppOpenManagerNew).invokeSuspend()
                        }
                    }
                } else {
                    Log.d("app_open_ad_log", "Can not show ad.")
                    fetchAd()
                }
            }
        }
        Log.d("app_open_ad_log", "onStart")
    }

    companion object {

        /**
         * Starts true, and onStart shows an ad only while it is false, so no ad appears on start
         * until something sets it to false.
         */
        var shouldShowOnStart = true
    }
}
