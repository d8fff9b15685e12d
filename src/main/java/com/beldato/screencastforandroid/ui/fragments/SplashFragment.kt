/*
 * Runs the splash screen. A progress bar fills in steps while one of two things happens: the app
 * gathers ad consent through ConsentCallback, or, for premium users and devices with no network,
 * it waits one second and then calls checkAdLoadingAndDecideAction itself. That method polls the
 * interstitial helper's loading flag and then hands control to showAndLoadInterstitial with
 * SplashInterstitialAction. All delayed work goes through the one main-looper handler and the
 * pendingRunnable field, so onDestroyView can cancel both the bar and whichever check is still
 * queued.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.InterstitialHelper
import app.click.PremiumState
import app.connect.ConsentManager
import app.connect.NetworkUtils
import app.connect.SharedPrefUtils
import app.splash.ConsentCallback
import app.ui.actions.BaseAnalyticsFragment
import com.beldato.screencastforandroid.databinding.FragmentSplashBinding

/**
 * The start destination: gathers ad consent (ConsentCallback then preloads the splash interstitial and
 * the next screen's native ad), waits for the interstitial while it loads, and hands on through
 * SplashInterstitialAction to the language choice on the first run, else home.
 */
class SplashFragment : BaseAnalyticsFragment() {

    lateinit var binding: FragmentSplashBinding
    var sharedPrefUtils: SharedPrefUtils? = null
    /**
     * Percent shown by the bar, from 0 to 100; it is null until the first tick, which treats null
     * as 0.
     */
    var progress: Int? = null
    /**
     * The check currently waiting on the handler; each repost overwrites it, so it always holds
     * the latest one.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Bound to the main looper, so ticks and ad checks run on the UI thread, where the binding may
     * be touched.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Uptime of the first ad check; 0 means no check has run yet.
     */
    private var adWaitStart = 0L

    private val progressTick = object : Runnable {
        override fun run() {
            // Fills the bar while consent is gathered; ConsentCallback shows the value reached.
            progress = ((progress ?: 0) + 2).coerceAtMost(100)
            binding.progressBar.progress = progress!!
            // Each tick adds 2 every 50 ms, so the bar reaches 100 after 50 ticks, about 2.5 s,
            // and then stops reposting itself.
            if (progress!! < 100) handler.postDelayed(this, 50)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("splash_screen")
        val activity = requireActivity()
        sharedPrefUtils = SharedPrefUtils.getInstance(activity)
        // Started before either branch, so the bar fills during the consent request or the
        // one-second wait alike.
        handler.post(progressTick)
        if (PremiumState.isPremium || !NetworkUtils.isNetworkAvailable(activity)) {
            // No ads to ask consent for: go on once the bar has shown.
            pendingRunnable = Runnable { checkAdLoadingAndDecideAction() }
            handler.postDelayed(pendingRunnable!!, 1000)
        } else {
            // The callback is given this fragment and the activity; what happens after consent is
            // decided there.
            ConsentManager.factory.getInstance(activity).gatherConsent(activity, ConsentCallback(this, activity))
        }
    }

    /**
     * While the splash interstitial is still loading (at most 5 s) it checks again every 500 ms; then the
     * interstitial helper shows it if it is ready and the user goes on either way.
     */
    fun checkAdLoadingAndDecideAction() {
        val activity = activity ?: return
        // Set only once, so the 5 s window counts from the first check and not from each repost.
        if (adWaitStart == 0L) adWaitStart = SystemClock.uptimeMillis()
        // Example: with the ad still loading, checks at about 0, 500, … 4500 ms repost themselves;
        // the first one at 5000 ms or later falls through even if loading has not finished.
        if (InterstitialHelper.isLoadingCapped && SystemClock.uptimeMillis() - adWaitStart < 5000) {
            pendingRunnable = Runnable { checkAdLoadingAndDecideAction() }
            handler.postDelayed(pendingRunnable!!, 500)
            return
        }
        InterstitialHelper.showAndLoadInterstitial(activity, SplashInterstitialAction(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(progressTick)
        // Only the latest pending check needs removing, because each check posts the next one only
        // after it has run.
        pendingRunnable?.let { handler.removeCallbacks(it) }
    }
}
