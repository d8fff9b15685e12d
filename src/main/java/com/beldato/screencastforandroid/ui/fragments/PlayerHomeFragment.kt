/*
 * Runs the home screen of a screen-streaming flow: it binds the layout, wires click handlers, ads
 * and observers, and starts or stops screen capture backed by an RTSP server service. A start goes
 * through showStartOptions, then startScreenCapture, which launches the system capture intent
 * through screenCaptureLauncher; ScreenCaptureCallback receives the result, while
 * stopScreenCapture stops the recorder, projection and service. The start button look is
 * recomputed from whether the RtspServer service runs, on resume and from serverListener events.
 * The companion object holds state shared with other classes: LiveData flags, a bounded frame
 * queue, the server, streamer, projection manager and the latest fragment instance.
 */
package com.beldato.screencastforandroid.ui.fragments

import app.ads.AdSettings
import app.ads.InterstitialHelper
import app.ads.NativeAdManager
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBindings
import capture.ScreenCaptureCallback
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.play.core.review.ReviewManagerFactory
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.FloatingService
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.click.ActionClickListener2
import app.click.ClickDispatcher3
import app.click.ClickDispatcher6
import app.click.FragmentClickListener
import app.click.FragmentClickListener2
import app.click.PlayerClickListener
import app.click.PremiumState
import app.click.StateObserver
import app.clicks.ClickListener
import app.databinding.BindingHolder
import app.databinding.LayoutToChangeBinding
import app.connect.NetworkUtils
import formatting.TimeFormatter
import app.ui.click.ViewClickHandler
import java.util.Random
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.listeners.DeviceClickListener
import app.ui.listeners.MediaSortClickListener
import logging.ExceptionLogger
import app.camera2.CallbackAdapter
import results.OverlayResultCallback
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.PlayerCancelListener
import app.ui.actions.DismissDialogAction
import app.ui.actions.PlayerDismissListener
import app.ui.actions.MultiClickListener
import app.ui.actions.PlayerInterstitialAction
import app.ui.actions.PlayerInterstitialAction2
import app.ui.actions.ImagesPlayerObserver
import app.ui.actions.StopStreamingAction
import app.ui.actions.DiscountBadgeObserver
import app.ui.actions.WifiStateReceiver
import sheets.StartOptionsBinding
import app.screen.EncodedFrame
import app.connect.SharedPrefUtils
import app.connect.ThrottledClickListener
import app.connect.CountdownManager
import app.util.WindowHelper
import app.connect.ProjectionTimer
import app.connect.ViewUtils

@Suppress("DEPRECATION")
class PlayerHomeFragment : BaseAnalyticsFragment() {

    /**
     * Set in onCreateView and read with !! everywhere else, so any code that reaches it before the
     * view is created throws.
     */
    @JvmField var binding: BindingHolder? = null
    /**
     * Registered on the fragment's context in onViewCreated; there is at most one registration, as
     * the previous one is dropped before a new one is made.
     */
    var wifiReceiver: WifiStateReceiver? = null
    /**
     * Launchers are created in field initializers, so they are registered while the fragment is
     * constructed, before it is created, as registerForActivityResult requires; the permission
     * result goes to CallbackAdapter with code 7.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CallbackAdapter(this, 7)
    )
    /**
     * The result of the overlay-permission screen is handed to OverlayResultCallback for this
     * fragment.
     */
    val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OverlayResultCallback(this)
    )

    /**
     * Launched by startScreenCapture with the system capture intent; the user's answer is
     * delivered to ScreenCaptureCallback.
     */
    val screenCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScreenCaptureCallback(this)
    )
    /**
     * Replaced by showIpDialog each time the IP dialog is shown.
     */
    @JvmField var ipDialog: AlertDialog? = null
    /**
     * Stopped by stopScreenCapture when set; the field keeps its value afterwards.
     */
    var mediaProjection: MediaProjection? = null

    /**
     * Replaced on every call of showDisconnectDialog; stays null when the fragment had no context
     * at that time.
     */
    var disconnectDialog: Dialog? = null

    /**
     * Combined into the URL by buildRtspUrl; onError overwrites it with the server's port.
     */
    var port: Int = RtspServer.DEFAULT_PORT
    /**
     * 0 makes buildRtspUrl use the Wi-Fi address, any other value the address from
     * NetworkUtils.getLocalIpAddress.
     */
    var ipSource = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The static reference always points at the most recently created fragment.
        instance = this
        // Show the countdown of the discount offer while the fragment is started
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least started, which comes after
            // onCreateView, so binding is already set when the block touches it; collectLatest
            // drops the handling of an older value once a newer one arrives.
            whenStarted {
                CountdownManager.remainingFlow.collectLatest { remaining ->
                    if (remaining < 0L) {
                        binding!!.discountIV.visibility = View.GONE
                        val currentActivity = activity
                        if (currentActivity != null && currentActivity is MainActivity) {
                            SharedPrefUtils.getInstance(currentActivity).setOfferDialogTimerCheck()
                        }
                    } else {
                        binding!!.tvTimer.text = TimeFormatter(7).format(remaining)
                    }
                }
            }
        }
    }


    /**
     * Looks up every view of the layout, failing early if one is missing, and packs the needed
     * ones into a BindingHolder.
     */
    override fun onCreateView(inflater: LayoutInflater , container: ViewGroup? , savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_player_home, container, false)

        // Every view of the layout has to be present, otherwise binding fails
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Some views are only checked for presence and are not kept in the holder.
        requireChild<TextView>(R.id.act_main_wifi_tv)
        val admobNativeContainer: FrameLayout = requireChild(R.id.admob_native_container)
        requireChild<LottieAnimationView>(R.id.animation_view)
        val btnSettings: ImageButton = requireChild(R.id.btn_settings)
        requireChild<ConstraintLayout>(R.id.constraintLayout)
        val discountIV: ConstraintLayout = requireChild(R.id.discountIV)
        requireChild<MaterialCardView>(R.id.floating_card)
        val fragPlayerBtnStart: MaterialCardView = requireChild(R.id.frag_player_btn_start)
        val fragPlayerCopy: ImageView = requireChild(R.id.frag_player_copy)
        val fragPlayerFloat: SwitchCompat = requireChild(R.id.frag_player_float)
        requireChild<ConstraintLayout>(R.id.frag_player_ip_card)
        val fragPlayerIpText: TextView = requireChild(R.id.frag_player_ip_text)
        val fragPlayerOpen: ImageView = requireChild(R.id.frag_player_open)
        val fragPlayerShare: ImageView = requireChild(R.id.frag_player_share)
        val fragPlayerStartStopIv: ImageView = requireChild(R.id.frag_player_start_stop_iv)
        val fragPlayerStartStopTv: TextView = requireChild(R.id.frag_player_start_stop_tv)
        val fragPlayerViewList: TextView = requireChild(R.id.frag_player_view_list)
        val guideBtn: ImageButton = requireChild(R.id.guide_btn)
        requireChild<ImageView>(R.id.iconIV)
        requireChild<ImageView>(R.id.imageView2)
        val impDevices: ImageButton = requireChild(R.id.imp_devices)
        val layoutToChange: View = requireChild(R.id.layoutToChange)
        // Binds the nested layout whose root later receives the ad placeholder in onViewCreated.
        val layoutToChangeBinding = LayoutToChangeBinding.bind(layoutToChange)
        requireChild<LinearLayoutCompat>(R.id.linearLayoutCompat5)
        requireChild<ShimmerFrameLayout>(R.id.loading_ad)
        requireChild<MaterialCardView>(R.id.materialCardView2)
        requireChild<MaterialCardView>(R.id.materialCardView3)
        val nativeContainer: ConstraintLayout = requireChild(R.id.native_container)
        val playerBeforeInfoCard: MaterialCardView = requireChild(R.id.player_before_info_card)
        val premBtn: ImageButton = requireChild(R.id.prem_btn)
        val questionIV: ImageView = requireChild(R.id.questionIV)
        requireChild<TextView>(R.id.textView)
        requireChild<TextView>(R.id.textView2)
        requireChild<TextView>(R.id.textView5)
        requireChild<Toolbar>(R.id.toolbar)
        val tvBack: ImageView = requireChild(R.id.tvBack)
        val tvTimer: TextView = requireChild(R.id.tvTimer)
        val view4: View = requireChild(R.id.view4)
        val viewBackground: View = requireChild(R.id.viewBackground)

        // The root view is cast to ConstraintLayout, so the layout's top element must be one or a
        // ClassCastException is thrown.
        binding = BindingHolder(
            view as ConstraintLayout,
            admobNativeContainer,
            btnSettings,
            discountIV,
            fragPlayerBtnStart,
            fragPlayerCopy,
            fragPlayerFloat,
            fragPlayerIpText,
            fragPlayerOpen,
            fragPlayerShare,
            fragPlayerStartStopIv,
            fragPlayerStartStopTv,
            fragPlayerViewList,
            guideBtn,
            impDevices,
            layoutToChangeBinding,
            nativeContainer,
            playerBeforeInfoCard,
            premBtn,
            questionIV,
            tvBack,
            tvTimer,
            view4,
            viewBackground
        )
        logEvent("player_home_on_create_view")
        return this.binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is registered in onViewCreated, which first drops the one an earlier view
        // registered, and the latest is unregistered here, in onDestroy.
        if (wifiReceiver != null) {
            val context = context
            // With no attached context the call is skipped, so the receiver is then left
            // registered.
            context?.unregisterReceiver(wifiReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("player_home_on_destroy_view")
    }

    override fun onPause() {
        super.onPause()
        logEvent("player_home_onpause")
        // The companion flag is false after onPause and true after onResume, giving other classes
        // the fragment's resumed state.
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        val hostActivity: Activity? = activity
        hostActivity?.window?.clearFlags(512)
        logEvent("player_home_onresume")
        isFragmentResumed = true
        val currentActivity = activity
        // Only a MainActivity host gets its media router set up; with no network the start button
        // is reset, which also stops any capture.
        if (currentActivity != null && currentActivity is MainActivity) {
            currentActivity.initMediaRouter()
            if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
                resetStartButton()
            }
        }
        // Runs after the possible reset, so the button finally reflects whether the RtspServer
        // service is running.
        refreshStreamingUi()
        val floatActivity = activity
        if (floatActivity != null) {
            // The switch mirrors whether FloatingService runs, so it shows the service's real
            // state when the user returns.
            binding!!.fragPlayerFloat.isChecked =
                NetworkUtils.isServiceRunning(floatActivity, FloatingService::class.java)
        }
    }

    /**
     * Picks one of two looks from whether the RtspServer service runs: running hides the info card
     * and shows a green button with stop icon and text; otherwise the card shows and the button is
     * blue with play icon and text. Without an activity nothing changes.
     */
    fun refreshStreamingUi() {
        val currentActivity = activity
        if (currentActivity != null) {
            if (NetworkUtils.isServiceRunning(requireActivity(), RtspServer::class.java)) {
                Log.i("TEST_TAG", "againRun: 1")
                binding!!.playerBeforeInfoCard.visibility = View.GONE
                binding!!.fragPlayerBtnStart.setCardBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_green))

                binding!!.fragPlayerStartStopIv.setImageResource(R.drawable.ic_stop)
                binding!!.fragPlayerStartStopTv.setText(R.string.stop_streaming)
            } else {
                Log.i("TEST_TAG", "againRun: 2")
                binding!!.playerBeforeInfoCard.visibility = View.VISIBLE
                binding!!.fragPlayerBtnStart.setCardBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_blue))

                binding!!.fragPlayerStartStopIv.setImageResource(R.drawable.ic_play)
                binding!!.fragPlayerStartStopTv.setText(R.string.start_streaming)
            }
        }
    }

    /**
     * Refuses to start while ForegroundService runs or a cast session is active, and otherwise
     * asks the system for capture consent; the capture itself begins only in
     * ScreenCaptureCallback.
     */
    fun startScreenCapture() {
        logEvent("player_home_btn_start_streaming_click")
        val currentActivity = activity
        if (currentActivity != null) {
            if (NetworkUtils.isServiceRunning(
                    currentActivity,
                    ForegroundService::class.java
                ) || MainActivity.isCastSessionActive
            ) {
                Log.i("TEST_TAG", "btnClick: 2")
                Toast.makeText(
                    currentActivity,
                    "Device is already streaming. Please stop others streaming to start this!",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The manager is fetched in onViewCreated; if it is still null the user is told to
                // restart the app.
                if (mediaProjectionManager != null) {
                    try {
                        screenCaptureLauncher.launch(mediaProjectionManager!!.createScreenCaptureIntent())
                    } catch (e: ActivityNotFoundException) {
                        val toastActivity = activity
                        if (toastActivity != null) {
                            Toast.makeText(
                                toastActivity,
                                getString(R.string.not_supported),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        ExceptionLogger.log(e, StringBuilder("startScreenCapture: "), "TLogs")
                    }
                } else {
                    val toastActivity = activity
                    if (toastActivity != null) {
                        Toast.makeText(toastActivity, getString(R.string.restart_app), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Unlike refreshStreamingUi, this forces the idle look without checking the service, after
     * stopping capture first.
     */
    fun resetStartButton() {
        stopScreenCapture()
        binding!!.playerBeforeInfoCard.visibility = View.VISIBLE
        val context = context
        if (context != null) {
            binding!!.fragPlayerBtnStart.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_blue))
        }
        binding!!.fragPlayerStartStopIv.setImageResource(R.drawable.ic_play)
        binding!!.fragPlayerStartStopTv.setText(R.string.start_streaming)
    }

    /**
     * Premium users go straight to startScreenCapture; others first see a bottom sheet of two
     * options, each listener receiving the dialog and this fragment to continue from there.
     */
    fun showStartOptions() {
        if (!PremiumState.isPremium) {
            val currentActivity = activity
            if (currentActivity != null) {
                val dialog = BottomSheetDialog(currentActivity, R.style.RoundedBottomSheetDialog)

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.getWindow()?.let { WindowHelper.setBackgroundColor(0, it) }

                val sheetBinding = StartOptionsBinding.inflate(layoutInflater)
                dialog.setContentView(sheetBinding.root as ConstraintLayout)
                // Width -1 and height -2 are the LayoutParams values MATCH_PARENT and
                // WRAP_CONTENT: full width, height of the content.
                dialog.getWindow()?.setLayout(-1, -2)
                dialog.getWindow()?.setWindowAnimations(R.style.DialogAnimation)

                // Listeners are set after show; the sheet views exist from inflation, so the order
                // does not matter here.
                dialog.show()

                (sheetBinding.optionLayout as LinearLayoutCompat).setOnClickListener(MultiClickListener(dialog, this, 0))
                (sheetBinding.optionText as TextView).setOnClickListener(MediaSortClickListener(dialog, this, 2))
            }
        } else {
            startScreenCapture()
        }
    }

    fun buildRtspUrl(): String? {
        return if (ipSource == 0) {
            val currentActivity = activity
            if (currentActivity != null) {
                "rtsp://" + NetworkUtils.getWifiIpAddress(currentActivity) + ':' + port
            } else null
        } else {
            "rtsp://" + NetworkUtils.getLocalIpAddress() + ':' + port
        }
    }

    /**
     * Asks the Play review API for a review flow asynchronously and launches it only if that
     * request succeeds; a failed request is ignored, and exceptions thrown while setting up are
     * logged.
     */
    fun requestInAppReview() {
        try {
            val currentActivity = activity
            if (currentActivity != null && currentActivity is MainActivity) {
                val manager = ReviewManagerFactory.create(currentActivity)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) manager.launchReviewFlow(currentActivity, task.result)
                }
            }
        } catch (e: java.lang.Exception) {
            ExceptionLogger.log(e, StringBuilder("inAppReview: "), "TAG")
        }
    }

    /**
     * Stops in order: the streamer's recorder flag, the media projection, then the RtspServer
     * service, and finally clears the shared cast-session flag so startScreenCapture accepts a new
     * start.
     */
    fun stopScreenCapture() {
        logEvent("player_home_btn_stop_streaming_click")
        // Either streamer or its recorder may be null, in which case nothing is changed.
        streamer?.recorder?.running = false

        mediaProjection?.stop()
        val context = activity
        if (context != null) {
            try {
                context.stopService(Intent(context, RtspServer::class.java))
            } catch (e: Exception) {
                ExceptionLogger.log(e, StringBuilder("stopScreenCapture:"), "ScreenCaptureLog")

            }
        }
        MainActivity.isCastSessionActive = false
    }


    /**
     * Runs after onCreateView, so binding is set; wires back handling, the ad placeholder and ad,
     * all click handlers, the Wi-Fi receiver and the observers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("player_home_fragment")
        val currentActivity = activity
        if (currentActivity != null) {
            if (currentActivity is MainActivity) {
                // The callback is tied to the view's lifecycle, so it is removed when the view of
                // this fragment is destroyed.
                currentActivity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        // While this enabled callback is registered, back presses go through an
                        // interstitial ad with a PlayerInterstitialAction for this fragment
                        // instead of the default back handling.
                        override fun handleOnBackPressed() {
                            val fragment = this@PlayerHomeFragment
                            val backActivity = fragment.activity
                            if (backActivity != null) {
                                InterstitialHelper.showAndLoadInterstitial(
                                    backActivity,
                                    PlayerInterstitialAction(
                                        fragment
                                    )
                                )
                            }
                        }
                    })
            }
        }
        // The caption values are copied into the header, sheet and subheader settings before the
        // native ad is loaded below.
        AdSettings.headerText = AdSettings.captionColor
        AdSettings.sheetScale = AdSettings.captionScale
        AdSettings.subHeaderText = AdSettings.captionText

        NativeAdManager.currentScreen = "Inner"
        // The ad-ready count picks the placeholder: 0 gives the 7_b shimmer and layout type 12,
        // any other value the 7_a shimmer and type 11; removing old views first keeps one
        // placeholder when the view is recreated.
        val layoutType = AdSettings.adReadyCount
        if (layoutType == 0) {
            NativeAdManager.layoutType = 12
            val view =
                layoutInflater.inflate(R.layout.shimmer_admob_native_7_b, null)
            with(binding!!) {
                layoutToChange.root.removeAllViews()
                layoutToChange.root.addView(view)
            }
        } else {
            NativeAdManager.layoutType = 11
            val view =  layoutInflater.inflate(R.layout.shimmer_admob_native_7_a, null)
            with(binding!!) {
                layoutToChange.root.removeAllViews()
                layoutToChange.root.addView(view)
            }
        }

        binding!!.questionIV.setOnClickListener(ClickDispatcher6(this, 6))
        val observerActivity = activity
        if (observerActivity != null) {
            if (observerActivity is MainActivity) {
                // Observed with the activity as owner, so the observer lives as long as the
                // activity, not this view, and each onViewCreated adds another one.
                isConnected.observe(observerActivity, StateObserver(this, 2))
            }
        }
        ViewUtils.attach(binding!!.fragPlayerBtnStart).setClickListener(ClickListener(this, 6))


        // The manager is kept in the companion object, so it is fetched once and reused by later
        // fragments; "media_projection" is the platform's service name for it.
        if (mediaProjectionManager == null) {
            val context = activity
            if (context != null) {
                mediaProjectionManager = context.getSystemService(
                    "media_projection"
                ) as MediaProjectionManager
            }
        }
        // A native ad loads only for non-premium users with a MainActivity host and network;
        // premium or offline hides the container, while a non-premium user with another host
        // leaves it unchanged.
        if (!PremiumState.isPremium) {
            val adActivity = activity
            if (adActivity != null) {
                if (adActivity is MainActivity) {
                    if (NetworkUtils.isNetworkAvailable(adActivity)) {
                        val nativeAdManager = NativeAdManager(adActivity)
                        nativeAdManager.loadInnerAd(
                            binding!!.nativeContainer,
                            binding!!.admobNativeContainer,
                            resources.getString(R.string.native_player_cast)
                        )
                    } else {
                        binding!!.nativeContainer.visibility = View.GONE
                    }
                }
            }
        } else {
            binding!!.nativeContainer.visibility = View.GONE
        }
        binding!!.fragPlayerCopy.setOnClickListener(FragmentClickListener2(this, 4))
        binding!!.fragPlayerShare.setOnClickListener(app.click.MultiClickListener(this, 5))
        binding!!.fragPlayerOpen.setOnClickListener(PlayerClickListener(this, 4))

        // Two different ClickDispatcher classes are used in this method, so each is written with
        // its package.
        binding!!.tvBack.setOnClickListener(vc.ClickDispatcher(this, 6))


        binding!!.fragPlayerFloat.setOnClickListener(ViewClickHandler(this, 8))


        binding!!.fragPlayerViewList.setOnClickListener(ClickDispatcher3(this, 6))
        binding!!.guideBtn.setOnClickListener(app.click.ClickDispatcher(this, 7))
        binding!!.impDevices.setOnClickListener {
            logEvent("player_sup_devices_click")
            activity?.let { InterstitialHelper.showAndLoadInterstitial(it, PlayerInterstitialAction2(this)) }
        }


        binding!!.btnSettings.setOnClickListener(FragmentClickListener(this, 5))

        NetworkUtils.isServiceRunning(
            requireActivity(),
            RtspServer::class.java
        )

        val context = context
        val obj = if (context != null) context.getSystemService("wifi") else null
        // The cast is non-nullable, so this line needs an attached context; without one it throws.
        val wifiManager = obj as WifiManager
        val intentFilter = IntentFilter()
        // The receiver hears Wi-Fi on/off changes, Wi-Fi network connection changes and hotspot
        // state changes.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        intentFilter.addAction("android.net.wifi.STATE_CHANGE")
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        // The earlier receiver is dropped first, so a recreated view never leaves two
        // registrations.
        if (this.wifiReceiver != null) {
            this.context?.unregisterReceiver(this.wifiReceiver)
        }
        this.wifiReceiver = WifiStateReceiver(this, wifiManager)
        val receiverContext = this.context
        receiverContext?.registerReceiver(this.wifiReceiver, intentFilter)
        // Tied to the view lifecycle, so this observer is removed with the view, unlike the
        // activity-owned ones.
        PremiumState.premiumLiveData.observe(
            viewLifecycleOwner,
            ImagesPlayerObserver(this@PlayerHomeFragment, 1)
        )

        // Opens the offer dialog only for a MainActivity host; the listener is built with a 600 ms
        // value.
        binding!!.discountIV.setOnClickListener(ThrottledClickListener(600L) {
            val discountActivity = activity
            if (discountActivity != null && discountActivity is MainActivity) {
                discountActivity.showOfferDialog()
            }
        })
        val streamingActivity = activity
        if (streamingActivity != null) {
            if (streamingActivity is MainActivity) {
                // Also owned by the activity, so it outlives this view like the isConnected
                // observer.
                isStreaming.observe(streamingActivity, DiscountBadgeObserver(this, 1))
            }
        }

    }

    /**
     * Called by the RTSP server; events 0 and 1 redraw the start button on the UI thread whatever
     * thread delivers them, other events and calls without an activity are ignored.
     */
    val serverListener = object : RtspServer.ServerListener {
        override fun onEvent(server: RtspServer, event: Int) {
            val currentActivity = activity
            if (currentActivity != null) {
                if (event != 0) {
                    if (event == 1) {
                        requireActivity().runOnUiThread { refreshStreamingUi() }
                    }
                } else {
                    requireActivity().runOnUiThread { refreshStreamingUi() }
                }
            }
        }

        // Only error code 0 is handled: the user is told the port is in use and a random port is
        // stored under "rtsp_port" in the server's preferences for the next start.
        override fun onError(server: RtspServer, exception: Exception?, code: Int) {
            if (code == 0) {
                val currentContext = context
                if (currentContext != null) {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(currentContext)
                    builder.setTitle(getString(R.string.port_in_use))
                    builder.setMessage(getString(R.string.change_port))
                    builder.create().show()
                    // The port is taken, store a random one for the next start
                    val server1 = rtspServer
                    if (server1 != null) {
                        // nextInt(48127) yields 0 to 48126, so the new port falls in 1024..49150;
                        // e.g. a draw of 7530 gives 8554.
                        val newPort = Random().nextInt(49151 - 1024) + 1024
                        val edit = server1.preferences.edit()
                        edit.putString("rtsp_port", newPort.toString())
                        edit.apply()
                    }

                    // Read with !!, so rtspServer must be non-null here; port then takes whatever
                    // port the server object reports.
                    val server2 = rtspServer!!
                    port = server2.port
                }
            }
        }
    }

    /**
     * State kept for the process and shared between fragment instances and other classes.
     */
    companion object {
        @JvmField val isStreaming = MutableLiveData(false)
        @JvmField val isConnected = MutableLiveData(false)
        /**
         * Capacity 10 matches the limit addFrame keeps.
         */
        val frameQueue = ArrayBlockingQueue<EncodedFrame>(10)

        /**
         * Builds a new dialog on every call; without a context the dialog stays null and every
         * following call does nothing through the safe calls. Cancel and disconnect buttons run
         * DismissDialogAction and StopStreamingAction through 600 ms throttled listeners.
         */
        fun showDisconnectDialog(fragment: PlayerHomeFragment) {
            val context = fragment.context
            var dialog: Dialog? = null
            if (context != null) {
                dialog = Dialog(context)
            }
            fragment.disconnectDialog = dialog
            fragment.disconnectDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            fragment.disconnectDialog?.getWindow()?.let { WindowHelper.setBackgroundColor(0, it) }
            fragment.disconnectDialog?.getWindow()
                ?.setWindowAnimations(R.style.DialogAnimation)
            fragment.disconnectDialog?.setContentView(R.layout.dialog_dissconnect)
            fragment.disconnectDialog?.create()
            fragment.disconnectDialog?.setCancelable(true)
            fragment.disconnectDialog?.show()
            val btnCancel: TextView? = fragment.disconnectDialog?.findViewById(R.id.btnCancel)
            var stopStreamingButton: TextView? =
                fragment.disconnectDialog?.findViewById(R.id.btnDisconnect)

            btnCancel?.setOnClickListener(ThrottledClickListener(600L, DismissDialogAction(fragment)))
            stopStreamingButton?.setOnClickListener(ThrottledClickListener(600L, StopStreamingAction(fragment)))
        }


        /**
         * Shows the dialog first, then fills in the URL from buildRtspUrl, dismissing it at once
         * when that returns null; the close button, cancel, dismiss and copy handlers all receive
         * this fragment.
         */
        fun showIpDialog(fragment: PlayerHomeFragment) {
            val dialogView: View =
                LayoutInflater.from(fragment.context).inflate(R.layout.dialog_ip_address, null)
            fragment.ipDialog = AlertDialog.Builder(fragment.context).setView(dialogView).create()
            fragment.ipDialog?.window?.let { WindowHelper.setBackgroundColor(0, it) }
            fragment.ipDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
            fragment.ipDialog?.setCancelable(true)
            fragment.ipDialog?.setCanceledOnTouchOutside(true)
            fragment.ipDialog?.show()
            val url = fragment.buildRtspUrl()
            if (url != null) {
                val tvIP: TextView? = dialogView.findViewById(R.id.tvIP)
                tvIP?.text = url
            } else {
                fragment.ipDialog?.dismiss()
            }
            val crossButton: ImageView? = dialogView.findViewById(R.id.crossBtn)
            crossButton?.setOnClickListener(ActionClickListener2(fragment, 4))
            fragment.ipDialog?.setOnCancelListener(PlayerCancelListener(fragment))
            fragment.ipDialog?.setOnDismissListener(PlayerDismissListener(fragment))
            dialogView.findViewById<ConstraintLayout>(R.id.copyLinkIFV)
                ?.setOnClickListener(DeviceClickListener(fragment, dialogView, 1))
        }

        // Keeps only the newest frames, dropping the oldest when the queue is full
        @JvmStatic
        fun addFrame(data: ByteArray, timestamp: Long) {
            // E.g. with 10 frames queued, poll removes the oldest, the add brings the size back to
            // 10 and never overflows the capacity.
            if (frameQueue.size >= 10) {
                frameQueue.poll()
            }

            val packet = EncodedFrame()
            packet.data = data
            packet.timestamp = timestamp

            frameQueue.add(packet)
        }

        /**
         * Read by onError to store a new port; the streamer's recorder is stopped by
         * stopScreenCapture.
         */
        var rtspServer: RtspServer? = null
        var streamer: ProjectionTimer? = null
        var mediaProjectionManager: MediaProjectionManager? = null
        @JvmField var isFragmentResumed: Boolean = false

        /**
         * Set in onCreate to the latest fragment; the lint warning about a static view-holding
         * reference is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: PlayerHomeFragment? = null

    }
}
