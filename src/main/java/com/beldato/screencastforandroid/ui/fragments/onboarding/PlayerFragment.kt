/*
 * Runs the third onboarding step, which guides the user from a Wi-Fi connection to a running RTSP
 * screen stream and then shows the stream address. onViewCreated wires the buttons and registers a
 * Wi-Fi receiver; that receiver and the activity's route callbacks both feed updateWifiState,
 * which repaints the three step indicators and enables or disables the start button. Starting goes
 * through startScreenCapture, the system capture consent screen and onActivityResult, which starts
 * the RtspServer service, creates the projection and ProjectionTimer, and opens the address
 * dialog. The companion holds the projection manager, the timer and a bounded frame queue, so they
 * are shared by every instance and outlive any single fragment.
 */
package com.beldato.screencastforandroid.ui.fragments.onboarding

import android.app.AlertDialog
import android.app.ActivityManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ads.AdSettings
import app.ads.NativeAdManager
import app.connect.NetworkUtils
import app.connect.ProjectionTimer
import app.connect.ViewUtils
import app.click.ClickDispatcher4
import app.click.ClickDispatcher5
import app.click.ClickDispatcher6
import app.click.ButtonClickListener
import app.click.FragmentClickListener
import app.click.MultiClickListener
import databinding.PlayerFragmentBinding
import app.ui.actions.BaseAnalyticsFragment
import app.ui.clicks.ClickListener
import app.ui.listeners.ActionClickListener2
import receivers.WifiStateReceiver
import app.screen.EncodedFrame
import app.util.WindowHelper
import app.connect.NetworkUtils.getColorFromAttr as getThemeColor
import app.connect.NetworkUtils.isWifiConnected as isConnected
import app.connect.NetworkUtils.isServiceRunning as isServiceActive
import app.connect.NetworkUtils.setCardEnabled as setEnabledState
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ExceptionLogger
import java.util.concurrent.ArrayBlockingQueue

/**
 * As MainActivity.RouteListener, onShow and onHide map to updateWifiState(true) and
 * updateWifiState(false) once onViewCreated has set activity.routeListener to this fragment.
 */
class PlayerFragment : BaseAnalyticsFragment(), MainActivity.RouteListener {
    /**
     * Private and only read by getRtspUrl, so the published address always ends with this port.
     */
    private var port = RtspServer.DEFAULT_PORT
    /**
     * A value of 0 makes getRtspUrl use the Wi-Fi address from the host activity; any other value
     * uses NetworkUtils.getLocalIpAddress instead.
     */
    var ipSource = 0
    /**
     * Assigned by showIpAddressDialog each time the dialog is built, replacing any earlier
     * reference.
     */
    @JvmField var ipAddressDialog: AlertDialog? = null

    /**
     * Holds the last state passed to updateWifiState, even when the view was not ready, so
     * updateStreamingUi can pick between the blue and the grey idle look later.
     */
    private var internetConnected: Boolean = false
    private lateinit var wifiStateReceiver: WifiStateReceiver
    var currentDialog: Dialog? = null
    lateinit var binding: PlayerFragmentBinding
    /**
     * Created inside the onActivityResult coroutine and stopped by stopStreaming.
     */
    private var mediaProjection: MediaProjection? = null


    /**
     * Registered in a field initializer, before the fragment is created, which the Activity Result
     * API requires; the result callback is empty.
     */
    val screenCaptureLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

    override fun onResume() {
        super.onResume()

        // Removing FLAG_LAYOUT_NO_LIMITS on every resume keeps the window within the screen bounds
        // while this screen is shown.
        activity?.let { hostActivity ->
            hostActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }


        logEvent("player_onresume") // Log player resume event
        // Refreshing here picks up a server that was started or stopped while the fragment was
        // paused.
        updateStreamingUi()
    }

    override fun onPause() {
        super.onPause()
        logEvent("player_onpause") // Log player pause event
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These assignments and the two NativeAdManager properties change process-wide ad settings
        // before loadGuideAd runs below.
        AdSettings.headerText = AdSettings.iconColor
        AdSettings.sheetScale = AdSettings.iconScale
        AdSettings.subHeaderText = AdSettings.buttonText
        NativeAdManager.currentScreen = "Guide"
        NativeAdManager.layoutType = 12
        // Handle onBackPressed using OnBackPressedDispatcher
        val activity = activity
        // The callback pops only when this fragment is the current destination, so a back press
        // cannot remove a different screen.
        if (activity is MainActivity) {
            val onBackPressedCallback = object : OnBackPressedCallback(true){
                override fun handleOnBackPressed() {
                    popPlayerIfCurrent()
                }
            }
            // The callback is tied to the view's lifecycle, so it is removed when the view is
            // destroyed and added again when the view is created.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner,onBackPressedCallback)
        }

        if (activity is MainActivity) {
            // The initial state is set synchronously, so the steps are correct before the receiver
            // delivers its first broadcast.
            if (isConnected(activity)) {
                updateWifiState(connected = true)
            } else {
                updateWifiState(connected = false)
            }
            activity.routeListener = this
        }

        logScreenView("step3_player_fragment") // Log screen view for analytics
        val wifiManager = context?.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager

        // The filter covers Wi-Fi being switched on or off, connection changes, and the hotspot
        // state action, so changes to any of them reach updateWifiState through the receiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        // onViewCreated runs again every time the view is recreated. Unregistering the previous
        // receiver first keeps exactly one registered; otherwise the old one would stay alive and
        // also drive updateWifiState.
        if (::wifiStateReceiver.isInitialized) {
            context?.unregisterReceiver(wifiStateReceiver)
        }
        wifiStateReceiver = WifiStateReceiver(this,wifiManager)
        context?.registerReceiver(wifiStateReceiver, intentFilter)

        // The manager lives in the companion, so it is fetched once and reused by later instances.
        if(mediaProjectionManager == null){
            activity?.let { hostActivity ->
                mediaProjectionManager = hostActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            }
        }

        binding.backButton.setOnClickListener(app.click.ActionClickListener2(this, 7))

        binding.skipButton.setOnClickListener(ClickDispatcher4(this, 8))
        ViewUtils.attach(binding.enableButton).setClickListener(ClickDispatcher5(this, 8))
        binding.copyButton.setOnClickListener(ClickListener(this, 9))
        binding.shareButton.setOnClickListener(ClickDispatcher6(this, 8))
        // Opens whatever text txtRecentAddr currently shows, not the address built by getRtspUrl.
        binding.openButton.setOnClickListener {
            logEvent("step3_player_open")
            activity?.let { NetworkUtils.openInBrowser(it, binding.txtRecentAddr.text.toString()) }
        }
        binding.viewList.setOnClickListener(FragmentClickListener(this, 9))
        binding.wifiLayout.setOnClickListener(ButtonClickListener(this, 9))

        // The ad loads only if Wi-Fi is connected when the view is created. Otherwise the
        // container stays hidden for this view, because updateWifiState never touches it.
        activity?.let { hostActivity ->
            if (isConnected(hostActivity)) {
                val nativeAdManager = NativeAdManager(hostActivity)
                nativeAdManager.loadGuideAd(
                    binding.nativeContainer,
                    binding.admobNativeContainer,
                    resources.getString(R.string.native_tutorial)
                )
            } else {
                binding.nativeContainer.visibility = View.GONE
            }
        }


    }

    fun popPlayerIfCurrent() {
        if (findNavController().currentDestination?.id == R.id.playerFragment) {
            findNavController().popBackStack()
        }
    }

    /**
     * The flag is stored before the binding check, so a state that arrives before onCreateView is
     * not lost.
     */
    fun updateWifiState(connected: Boolean) {
        internetConnected = connected

        // The receiver may report a state before the view has been created
        if (::binding.isInitialized) {
            if (connected) {
                binding.step1.setBackgroundResource(R.drawable.active_step_bg)
                binding.step2.setBackgroundResource(R.drawable.active_step_bg_blue)
                binding.step3.setBackgroundResource(R.drawable.active_step_bg_blue)
                binding.wifiIcon.setImageResource(R.drawable.ic_wifi_active)
                binding.wifiText.text = getString(R.string.wifi_connected)
                binding.enableButton.isEnabled = true
                activity?.let { hostActivity ->
                    binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorBlue))
                    binding.step3Title.setTextColor(getThemeColor(hostActivity, R.attr.textSubTitle))
                }
                setEnabledState(binding.fragPlayerIpCard, true)

            } else {
                // A running server is stopped first. stopStreaming calls updateStreamingUi, which
                // takes the grey branch because internetConnected was already set to false above;
                // the lines that follow then reset the whole step display.
                if (isServiceRunning(RtspServer::class.java)) {
                    stopStreaming()
                    activity?.let { hostActivity ->
                        binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorGreyDark))
                    }
                    binding.step2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                    binding.enableButton.setText(R.string.start_streaming)
                }

                binding.step1.setBackgroundResource(R.drawable.un_active_step_bg)
                binding.step2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                binding.step3.setBackgroundResource(R.drawable.un_active_step_bg_grey)
                binding.wifiIcon.setImageResource(R.drawable.ic_wifi_un_connect)
                binding.wifiText.text = getString(R.string.wifi_not_connected)
                binding.enableButton.isEnabled = false
                activity?.let { hostActivity ->
                    binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorGreyDark))
                    binding.step3Title.setTextColor(ContextCompat.getColor(hostActivity, R.color.color_grey_dark))
                }
                setEnabledState(binding.fragPlayerIpCard, false)

            }
        }
    }

    /**
     * Chooses one of three looks: green "stop" while RtspServer runs, blue "start" when connected,
     * and grey "start" otherwise. It needs an initialized binding, which holds for its callers
     * onResume, stopStreaming and updateWifiState.
     */
    fun updateStreamingUi() {
        Log.i("STATE_TAG", "2")

     activity?.let { hostActivity ->
            if (isServiceRunning(RtspServer::class.java)) {
                binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorGreen))
                binding.step2.setBackgroundResource(R.drawable.active_step_bg)
                binding.enableButton.setText(R.string.stop_streaming)

            } else if (internetConnected) {
                Log.i("STATE_TAG", "againRun: 1")
                binding.enableButton.setText(R.string.start_streaming)
                binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorBlue))
                binding.step2.setBackgroundResource(R.drawable.active_step_bg_blue)
            } else {
                Log.i("STATE_TAG", "againRun: ")
                binding.enableButton.setText(R.string.start_streaming)
                binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorGreyDark))
                binding.step2.setBackgroundResource(R.drawable.un_active_step_bg_grey)
            }
        }

    }

    /**
     * Compares fully qualified class names against getRunningServices. From Android 8 onward that
     * call returns only the caller's own services, which is enough for RtspServer. Returns false
     * when the fragment has no activity.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        activity?.let { hostActivity ->
            val manager = hostActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }
        return false // Default if activity is null
    }

    fun getRtspUrl(): String? {
        return if (ipSource == 0) {
            activity?.let { hostActivity -> "rtsp://" + NetworkUtils.getWifiIpAddress(hostActivity) + ":" + port }
        } else {
            "rtsp://" + NetworkUtils.getLocalIpAddress() + ":" + port
        }

    }

    /**
     * Refuses to start while ForegroundService runs or another cast session is flagged. Otherwise
     * it launches the system consent screen with request code 10001, whose result arrives in
     * onActivityResult. A null manager shows a restart message, and a missing consent activity
     * shows "not supported".
     */
    fun startScreenCapture() {
        activity?.let { hostActivity ->
            if (isServiceActive(hostActivity, ForegroundService::class.java) || MainActivity.isCastSessionActive)
            {
                Toast.makeText(hostActivity,"Device is already streaming. Please stop others streaming to start this!",Toast.LENGTH_SHORT).show()
                return
            }
            if (mediaProjectionManager != null) {
                try {
                    startActivityForResult(mediaProjectionManager!!.createScreenCaptureIntent(), 10001)
                } catch (e: ActivityNotFoundException) {
                    activity?.let { currentActivity ->
                        Toast.makeText(currentActivity, getString(R.string.not_supported), Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: Exception) {
                    ExceptionLogger.log(e, StringBuilder("startScreenCapture: "), "TLogs")
                }
            } else {
                activity?.let { currentActivity ->
                    Toast.makeText(currentActivity, getString(R.string.restart_app), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The order is: signal the recorder to stop, stop the projection, stop the service, refresh
     * the UI, then clear the cast flag. The timer reference in the companion is left in place.
     */
    fun stopStreaming() {
        streamingThread?.recorder?.let { control ->
            control.running = false
        }
        mediaProjection?.let { it.stop() }
        activity?.let { hostActivity ->
            hostActivity.stopService(
                Intent(hostActivity, RtspServer::class.java)
            )
        }


        updateStreamingUi()
        MainActivity.isCastSessionActive = false
    }


    /**
     * Null data means the user denied or cancelled capture, so the screen goes back to the blue
     * "start" state. Non-null data starts RtspServer with action "start", using
     * startForegroundService from Android 10 onward.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (data != null) {
                activity?.let { hostActivity ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContextCompat.startForegroundService(
                            hostActivity,
                            Intent(
                                hostActivity,
                                RtspServer::class.java
                            ).setAction("start")
                        )
                    } else {
                        hostActivity.startService(
                            Intent(
                                hostActivity,
                                RtspServer::class.java
                            ).setAction("start")
                        )
                    }
                }

                // Give the service a moment to start before creating the projection
                CoroutineScope(Dispatchers.IO).launch {
                    // From Android 10 the projection must be created while a foreground service of
                    // the media projection type is running. The 200 ms delay gives the service
                    // time to start; if it has not, the resulting SecurityException is caught
                    // below.
                    delay(200)
                    withContext(Dispatchers.Main) {
                        // The button is disabled while setup runs, so a second tap cannot start
                        // another capture in the middle.
                        binding.enableButton.isEnabled = false
                        try {
                            activity?.let { hostActivity ->
                                mediaProjection = mediaProjectionManager?.getMediaProjection(
                                    resultCode,
                                    data
                                )
                                // Stored in the companion, so stopStreaming on any instance can
                                // reach the recorder.
                                streamingThread = ProjectionTimer(
                                    mediaProjection,
                                    hostActivity
                                )
                                streamingThread?.start()
                                // The address dialog is shown only when the projection and timer
                                // were created without an exception.
                                showIpAddressDialog(this@PlayerFragment)
                            }
                        } catch (e: SecurityException) {
                            Log.i("TLogs", "SecurityException: " + e.message)
                            // Calling stopStreaming here also stops the service that was started
                            // just before the failure.
                            stopStreaming()
                            activity?.let { Toast.makeText(it, getString(R.string.not_supported), Toast.LENGTH_SHORT).show() }
                        } catch (e: Exception) {
                            ExceptionLogger.log(e, StringBuilder("Exception: "), "TLogs")
                            stopStreaming()
                            activity?.let { Toast.makeText(it, getString(R.string.not_supported), Toast.LENGTH_SHORT).show() }
                        }
                        // This line follows the try/catch, so the button is re-enabled on both the
                        // success and the failure path.
                        binding.enableButton.isEnabled = true
                    }
                }


            } else {
                activity?.let { hostActivity ->
                    binding.enableButton.setBackgroundColor(getThemeColor(hostActivity, R.attr.colorBlue))
                }
                binding.step2.setBackgroundResource(R.drawable.active_step_bg_blue)
                binding.enableButton.setText(R.string.start_streaming)
                stopStreaming()
            }
        } catch (e: Exception) {
            // This catch covers only the synchronous part; the coroutine above handles its own
            // exceptions.
            ExceptionLogger.log(e, StringBuilder("onActivityResult: "), "TLogs")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * The binding must exist before onViewCreated and updateStreamingUi run, because both use it
     * without checking.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment using ViewBinding
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        // Initialize the binding instance
        binding = PlayerFragmentBinding.bind(view)
        logEvent("step3_player_on_create_view") // Log view creation for analytics
        return binding.root // Return the root view of the binding
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logEvent("step3_player_on_destroy_view") // Log view destruction for analytics

    }

    override fun onShow() {
        Log.i("INTERNET_LOG", "onInternetConnected: ")

        updateWifiState(true)
    }

    override fun onHide() {
        Log.i("INTERNET_LOG", "onInternetDisconnected: ")
        updateWifiState(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is registered in onViewCreated but released here, so the latest one stays
        // registered until the view is recreated or the fragment is destroyed. The check guards against a
        // fragment that was destroyed before any view was created.
        if (::wifiStateReceiver.isInitialized) {
            context?.unregisterReceiver(wifiStateReceiver)
        }

        // Removes the "on_boarding" entry from preferencesValue, if it is non-null, when the
        // fragment is destroyed.
        preferencesValue?.remove("on_boarding")




    }

    /**
     * Members here belong to the class, not to an instance, so a recreated fragment sees the same
     * timer, manager and frames.
     */
    companion object {
        var streamingThread: ProjectionTimer? = null
        var mediaProjectionManager: MediaProjectionManager? = null
        /**
         * A capacity of 10 matches the size check in pushFrame.
         */
        var frameQueue: ArrayBlockingQueue<EncodedFrame> =
            ArrayBlockingQueue<EncodedFrame>(10)

        /**
         * Keeps at most the 10 newest frames. Example: when the queue holds 10, poll drops the
         * oldest and leaves 9, then add brings it back to 10. Null data is stored as it is.
         */
        @JvmStatic
        fun pushFrame(data: ByteArray?, timestamp: Long) {
            // Drop the oldest frame once the queue is full
            if (frameQueue.size >= 10) {
                frameQueue.poll()
            }
            val frame = EncodedFrame()
            frame.data = data
            frame.timestamp = timestamp
            frameQueue.add(frame)
        }

        /**
         * Builds a fresh dialog on every call and stores it in the fragment's ipAddressDialog. The
         * dialog is shown before the address is checked, so a null URL makes it appear and then
         * close at once.
         */
        fun showIpAddressDialog(playerFragment: PlayerFragment) {
            val context = playerFragment.context

            // Inflate dialog view
            val ipAddressIFV = LayoutInflater.from(context).inflate(R.layout.dialog_ip_address, null)

            // Initialize the dialog using ipAddressDialog
            playerFragment.ipAddressDialog = AlertDialog.Builder(context)
                .setView(ipAddressIFV)
                .create()

            // Apply window flags and animations to ipAddressDialog's window
            playerFragment.ipAddressDialog?.window?.let { window ->
                WindowHelper.setBackgroundColor(0, window)
            }

            // Sets the dialog's open and close animation from the DialogAnimation style.
            playerFragment.ipAddressDialog?.window?.setWindowAnimations(R.style.DialogAnimation)

            // Ensure the dialog is cancelable and dismisses when clicking outside
            playerFragment.ipAddressDialog?.setCancelable(true)
            // Touching outside the dialog closes it, in addition to the back key allowed by
            // setCancelable.
            playerFragment.ipAddressDialog?.setCanceledOnTouchOutside(true)

            // Show the dialog
            playerFragment.ipAddressDialog?.show()

            // Retrieve RTSP URL and update UI accordingly
            val rtspUrl = playerFragment.getRtspUrl()
            // findViewById may return null if the layout lacks tvIP, so the text is set with a
            // safe call.
            if (rtspUrl != null) {
                val ipAddress = ipAddressIFV.findViewById<TextView>(R.id.tvIP)
                ipAddress?.text = rtspUrl
            } else {
                playerFragment.ipAddressDialog?.dismiss() // Dismiss if no RTSP URL available
            }

            // Set listeners for click events
            ipAddressIFV.findViewById<ImageView?>(R.id.crossBtn)?.setOnClickListener(MultiClickListener(playerFragment, 10))
            // The copy listener gets the dialog view itself, so it can read the URL shown in that
            // view.
            ipAddressIFV.findViewById<ConstraintLayout>(R.id.copyLinkIFV)?.setOnClickListener(ActionClickListener2(playerFragment, ipAddressIFV, 3))
        }


    }
}
