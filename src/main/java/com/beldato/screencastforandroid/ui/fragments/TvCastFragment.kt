/*
 * Runs the screen that starts casting to a TV. It inflates a view binding, wires the connect,
 * float, help, settings and offer buttons, and loads a native ad unless the user is premium. State
 * shared with the host MainActivity lives in the companion object. The lifecycle sets
 * isFragmentResumed, the CastListener callbacks set isCastAvailable, and connectedState and
 * streamingState are LiveData that this fragment observes with the activity as owner.
 * onCastStarted and onCastStopped swap the two ripple views. Both connect buttons refuse to start
 * while an RtspServer or ForegroundService is running, and otherwise need a network before showing
 * an interstitial.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.ads.AdSettings
import app.ads.InterstitialHelper
import app.ads.NativeAdManager
import app.ui.actions.AudiosTvObserver
import app.ui.actions.MultiFragmentObserver
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.FloatingService
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.ui.actions.TvCastInterstitialAction
import app.ui.actions.BaseAnalyticsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import databinding.FragmentTvCastBinding
import formatting.TimeFormatter
import app.ui.listeners.MultiClickListener
import app.connect.NetworkUtils
import results.OverlayResultCallback
import app.click.ClickDispatcher2
import app.click.ActionClickListener2
import app.click.ClickDispatcher5
import app.click.PremiumState
import app.click.ClickDispatcher3
import app.click.ClickDispatcher4
import app.connect.SharedPrefUtils
import app.connect.CountdownManager
import app.connect.ThrottledClick

class TvCastFragment : BaseAnalyticsFragment(), MainActivity.CastListener {

    /**
     * Set in onCreateView and read with ?. by the observers and cast callbacks, which can fire
     * when no view exists.
     */
    var bindingOrNull: FragmentTvCastBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has set bindingOrNull, so only code
     * that runs while the view exists may use it.
     */
    val binding: FragmentTvCastBinding
        get() = bindingOrNull!!

    @JvmField val projectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OverlayResultCallback(this)
    )

    /**
     * The result is ignored; this launcher only opens the system cast settings screen.
     */
    val castSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    companion object {
        /**
         * True from onResume until onPause. It is static, so it is shared by every instance of
         * this fragment.
         */
        var isFragmentResumed: Boolean = false
        /**
         * Set to true by every path of onCastStarted and to false by every path of onCastStopped,
         * whether or not the fragment is resumed.
         */
        var isCastAvailable: Boolean = false
        @JvmField
        var connectedState: MutableLiveData<Boolean> = MutableLiveData(false)
        @JvmField
        var streamingState: MutableLiveData<Boolean> = MutableLiveData(false)

        @JvmStatic
        fun openCastSettings(fragment: TvCastFragment) {
            fragment.logEvent("mira_cast_home_btn_connect_click")
            if (isCastAvailable) {
                try {
                    fragment.castSettingsLauncher.launch(Intent("android.settings.CAST_SETTINGS"))
                } catch (e: Throwable) {
                    fragment.activity?.let {
                        Toast.makeText(it, fragment.getString(R.string.not_supported), Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                try {
                    fragment.castSettingsLauncher.launch(Intent("android.settings.CAST_SETTINGS"))
                } catch (e: Throwable) {
                    fragment.activity?.let {
                        Toast.makeText(it, fragment.getString(R.string.not_supported), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // counts down the discount offer and hides it once it has expired
        lifecycleScope.launch {
            whenStarted {
                // whenStarted suspends collection while the lifecycle is below STARTED.
                // collectLatest cancels the handling of an older value once a newer one arrives.
                CountdownManager.remainingFlow.collectLatest { remainingMillis ->
                    if (remainingMillis < 0L) {
                        binding.discountIV.visibility = View.GONE
                        (activity as? MainActivity)?.let {
                            // The expiry is recorded in SharedPrefUtils only when the host is
                            // MainActivity.
                            SharedPrefUtils.getInstance(it).setOfferDialogTimerCheck()
                        }
                    } else {
                        val formattedTime = TimeFormatter(7)
                            .format(remainingMillis)

                        binding.tvTimer.text = formattedTime
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val rootView = inflater.inflate(
            R.layout.fragment_tv_cast,
            container,
            false
        )

        bindingOrNull = FragmentTvCastBinding.bind(rootView)
        logScreenView("mira_cast_home_on_create_view")
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        logEvent("tv_cast_onpause")
        // Once this is cleared, the streamingState observer and the cast callbacks stop touching
        // the views.
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        logEvent("tv_cast_onresume")

        (activity as? MainActivity)?.initMediaRouter()
        isFragmentResumed = true

        // Checked again on each resume because FloatingService can stop while the screen is away.
        // The switch then shows whether the service is running now.
        activity?.let {
            binding.fragTvFloat.isChecked =
                NetworkUtils.isServiceRunning(
                    it,
                    FloatingService::class.java
                )
        }

        // Exactly one of the two ripples is visible, picked from MainActivity.isCastSessionActive.
        // It is the same pairing that onCastStarted and onCastStopped apply.
        if (!MainActivity.isCastSessionActive) {
            binding.fragTvRipple.visibility =
                View.VISIBLE
            binding.fragTvRipple1.visibility =
                View.GONE
        } else {
            binding.fragTvRipple.visibility =
                View.GONE
            binding.fragTvRipple1.visibility =
                View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //inters ad set up
        AdSettings.headerText = AdSettings.titleColor
        AdSettings.sheetScale = AdSettings.titleScale
        AdSettings.subHeaderText = AdSettings.titleText

        val hostActivity = activity
        if (hostActivity is MainActivity) {
            // While enabled, this callback replaces the default back navigation. Pressing back
            // shows an interstitial with TvCastInterstitialAction, and nothing happens if the
            // fragment is detached.
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@TvCastFragment.activity?.let {
                        InterstitialHelper.showAndLoadInterstitial(
                            it,
                            TvCastInterstitialAction(this@TvCastFragment)
                        )
                    }
                }
            }
            // Registered with the view lifecycle as owner, so the callback lives as long as this
            // view rather than the activity.
            hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }

        // Routes MainActivity's cast events to onCastStarted and onCastStopped on this instance.
        if (activity is MainActivity) {
            (activity as MainActivity).castListener = this
        }
        //native ad setup
        NativeAdManager.currentScreen = "Inner"
        val inflate: View
        // adReadyCount picks the shimmer placeholder. Zero selects layout 7_b, any other value
        // selects 7_a, and layoutType is set to match before inflating.
        if (AdSettings.adReadyCount == 0) {
            NativeAdManager.layoutType = 12
            inflate = layoutInflater.inflate(R.layout.shimmer_admob_native_7_b, null)
        } else {
            NativeAdManager.layoutType = 11
            inflate = layoutInflater.inflate(R.layout.shimmer_admob_native_7_a, null)
        }
        // Clearing first keeps a re-created view from stacking a second placeholder into the
        // container.
        binding.layoutToChange.root.removeAllViews()
        binding.layoutToChange.root.addView(inflate)

        // Premium users never load an ad, and their container is hidden. Non-premium users with a
        // network load the inner ad into both containers using the native_mira_cast string.
        // Without a network the container is hidden.
        if (!PremiumState.isPremium) {
            val currentActivity = activity
            if (currentActivity is MainActivity) {
                if (NetworkUtils.isNetworkAvailable(currentActivity)) {
                    val adManager = NativeAdManager(currentActivity)
                    adManager.loadInnerAd(
                        binding.nativeContainer,
                        binding.admobNativeContainer,
                        resources.getString(R.string.native_mira_cast)
                    )
                } else {
                    binding.nativeContainer.visibility =
                        View.GONE
                }
            }
        } else {
            binding.nativeContainer.visibility = View.GONE
        }
        logScreenView("mira_cast_home_fragment")
        // Both ripples animate all the time; visibility alone decides which one is seen.
        binding.fragTvRipple.startRippleAnimation()

        binding.fragTvRipple1.startRippleAnimation()

        // An RtspServer or ForegroundService that is already running blocks a new stream with a
        // toast. Otherwise a network is required, and the interstitial is shown with a
        // TvCastInterstitialCallback built from this fragment and the activity.
        ThrottledClick.setThrottledClickListener(binding.btnConnect) {
            val currentActivity = activity
            if (currentActivity != null) {
                if (NetworkUtils.isServiceRunning(
                        currentActivity,
                        RtspServer::class.java
                    ) || NetworkUtils.isServiceRunning(
                        currentActivity,
                        ForegroundService::class.java
                    )
                ) {

                    Toast.makeText(
                        currentActivity,
                        "Device is already streaming. Please stop others streaming to start this!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val networkActivity = activity
                    if (networkActivity != null && NetworkUtils.isNetworkAvailable(networkActivity)) {
                        activity?.let {
                            InterstitialHelper.showAndLoadInterstitial(
                                it,
                                TvCastInterstitialCallback(
                                    this,
                                    it
                                )
                            )
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            "Please Check Your Internet and Try Again!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // Applies the same guards as btnConnect, but hands InterstitialHelper a
        // TvCastInterstitialListener instead.
        ThrottledClick.setThrottledClickListener(
            binding.btnConnect1

        ) {
            val currentActivity = activity
            if (currentActivity != null) {
                if (NetworkUtils.isServiceRunning(currentActivity, RtspServer::class.java)
                    || NetworkUtils.isServiceRunning(currentActivity, ForegroundService::class.java)
                ) {

                    Toast.makeText(
                        currentActivity,
                        "Device is already streaming. Please stop others streaming to start this!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val networkActivity = activity
                    if (networkActivity != null && NetworkUtils.isNetworkAvailable(networkActivity)) {
                        activity?.let {
                            InterstitialHelper.showAndLoadInterstitial(it, TvCastInterstitialListener(this, it))
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            "Please Check Your Internet and Try Again!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.questionIV.setOnClickListener(ClickDispatcher3(this, 8))

        val streamingOwner = activity
        if (streamingOwner is MainActivity) {
            // The owner is the activity, not viewLifecycleOwner, so this observer can run without
            // a view. That is why it reads bindingOrNull with ?. and checks isFragmentResumed.
            // Setting the value back to false fires the observer again, and that call does
            // nothing.
            streamingState.observe(streamingOwner) {
                // The floating service ended: the switch goes off, and the signal is cleared.
                if (it) {
                    if (isFragmentResumed) bindingOrNull?.fragTvFloat?.isChecked = false
                    streamingState.value = false
                }
            }
        }
        binding.tvBack.setOnClickListener(ClickDispatcher2(this, 9))
        binding.guideBtn.setOnClickListener(MultiClickListener(this, 9))
        binding.impDevices.setOnClickListener(ActionClickListener2(this, 5))
        binding.btnSettings.setOnClickListener(ClickDispatcher4(this, 5))
        binding.fragTvFloat.setOnClickListener(ClickDispatcher5(this, 5))

        // Tied to viewLifecycleOwner, so this observer is removed together with the view.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, MultiFragmentObserver(this, 1))
        ThrottledClick.setThrottledClickListener(
            binding.discountIV
        ) {
            activity?.let {
                if (it is MainActivity) {
                    it.showOfferDialog()
                }
            }
        }

        val connectionOwner = activity
        if (connectionOwner is MainActivity) {
            // The activity is the owner, so this observer stays registered until the activity is
            // destroyed, not just until this view is.
            connectedState.observe(connectionOwner, AudiosTvObserver(this, 1))
        }
    }

    override fun onCastStarted() {
        // The log shows the activity's session flag at the moment the callback arrives.
        Log.i("CAST_TAG","onProviderChanged1: ${MainActivity.isCastSessionActive}")
        // isCastAvailable ends up true on every path. The ripples swap to the active one only when
        // the fragment is resumed and a binding exists.
        if (isFragmentResumed) {
            bindingOrNull?.let {
                it.fragTvRipple.visibility = View.GONE
                it.fragTvRipple1.visibility = View.VISIBLE
                isCastAvailable=true
            } ?: run {
                isCastAvailable=true
            }
        }else{
            isCastAvailable=true
        }
    }

    override fun onCastStopped() {
        Log.i("CAST_TAG","onProviderChanged2: ${MainActivity.isCastSessionActive}")
        // Mirrors onCastStarted: isCastAvailable ends up false on every path, and the idle ripple
        // returns only when the fragment is resumed and a binding exists.
        if (isFragmentResumed) {
            bindingOrNull?.let {
                it.fragTvRipple1.visibility = View.GONE
                it.fragTvRipple.visibility = View.VISIBLE
                isCastAvailable=false
            } ?: run {
                isCastAvailable=false
            }
        }else{
            isCastAvailable=false
        }
    }
}
