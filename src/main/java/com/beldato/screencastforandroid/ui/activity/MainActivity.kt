/*
 * Hosts the nav_host_fragment navigation graph and sets up app-wide state: onCreate applies the
 * saved language and layout direction, restores consent, registers connectivity and media-route
 * listeners, builds the shared AppController and starts review and update checks. Media-route
 * callbacks set isCastSessionActive and notify castListener, and connectivity changes call show or
 * hide on routeListener. Results for screen capture, in-app update and media permissions come back
 * through permissionLauncher and onActivityResult. From there they go to the stream service,
 * AppController or the media fragments' LiveData flags. The companion object holds process-wide
 * flags and event streams that other classes read and write directly.
 */
package com.beldato.screencastforandroid.ui.activity

import actions.IntentAction
import actions.ServiceMessage
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.activity.flow.InjectableActivity
import app.activity.flow.AppUpdateSuccessListener
import app.activity.flow.ServiceMessageObserver
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.activity.flow.collectInitFlow
import connection.StreamStateMachine
import control.ServiceCommand
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.databinding.ActivityMainBinding
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment
import com.beldato.screencastforandroid.ui.fragments.VideosFragment
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker
import com.treebo.internetavailabilitychecker.InternetConnectivityListener
import connection.ConnectionInfo
import controller.AppController
import app.search.DiscoverDevicesDialogFragment
import app.ads.LoadingDialogHelper
import app.connect.LanguagePrefs
import app.connect.LocaleManager
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.VideoStreamServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.click.PremiumOfferDialog
import org.koin.android.ext.android.inject
import settings.SettingsViewModel
import formatting.TimeFormatter
import app.connect.NetworkUtils
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements InternetConnectivityListener so the connectivity checker registered in onCreate can
 * call onInternetConnectivityChanged; the listener is removed again in onDestroy.
 */
class MainActivity : InjectableActivity(), InternetConnectivityListener  {
    
    /**
     * Companion members outlive any single activity instance, so a recreated MainActivity sees the
     * values the previous one left.
     */
    companion object {
        @JvmField
        var isForeground = false

        /**
         * Set true in onPause and false in onResume.
         */
        @JvmField
        var isPaused = false

        /**
         * Loaded from the "consentGiven" preference in every onCreate, defaulting to false when
         * the key is absent.
         */
        @JvmField
        var consentGiven = false

        @JvmField
        var launchCount = 0
        /**
         * Written only by routerCallback: true when a system presentation display appears while
         * neither streaming service runs, false when the display id is -1.
         */
        @JvmField
        var isCastSessionActive = false


        var isInitialized = false

        /**
         * Created once, when null, in onCreate; because it lives here, an activity recreated later
         * reuses the instance built with the first activity.
         */
        @JvmField
        var appController: AppController? = null

        var consentLiveData = MutableLiveData(false)

        @JvmField
        var canShowAds = true
        /**
         * One second expressed as milliseconds, 1000.
         */
        @JvmField
        var delayMillis = TimeUnit.SECONDS.toMillis(1).toInt()

        /**
         * Created with no replay or buffer, so a value emitted while nothing collects navScope is
         * not kept.
         */
        private val navEvents = MutableSharedFlow<Any>()
        val navScope = navEvents.asSharedFlow()
        private val adLiveData =  MutableLiveData<ServiceMessage>()

        /**
         * The same LiveData instance as adLiveData, so holders of this name can post values;
         * onCreate observes it with ServiceMessageObserver.
         */
        val adLiveDataPublic = adLiveData

        val tabEvents = MutableLiveData<ServiceMessage>()
        /**
         * Same instance as tabEvents, not a read-only view.
         */
        val tabEventsPublic = tabEvents
        private val stateLiveData = MutableLiveData(false)
        var pendingDialogs = ArrayList<Any>()

        // Shared screen state that callers read under one name each (1 = list, else grid, for the media lists;
        // a premium screen showing, an app-open ad showing)
        @JvmField
        var gridOrListView = 1

        @JvmField
        var isPremiumScreen = false

        @JvmField
        var isAppOpenAdShowing = false

    }

     /**
      * Builds a name from the message: spaces become underscores, and only when that result is
      * over 40 characters are the underscores dropped and the rest cut to 40. Example: "Main
      * Activity On Create" becomes "Main_Activity_On_Create" (23 characters) and then
      * "main_activity_on_create". A 50-character name with 5 spaces stays 50 long with
      * underscores, is 45 without them and is cut to its first 40. The result is always
      * lower-cased with Locale.ROOT, so the device language cannot change the letters.
      */
     fun sanitizeName(name: String): String {
        var sanitizedName = name.replace(" ", "_")
        // Ensure the event name doesn't exceed 40 characters
        if (sanitizedName.length > 40) {
            sanitizedName = sanitizedName.replace("_", "")  // Remove the underscores as well

            if (sanitizedName.length > 40) {
                sanitizedName = sanitizedName.substring(0, minOf(sanitizedName.length, 40))  // Shorten further if necessary
            }
        }
        return sanitizedName.lowercase(Locale.ROOT)
    }
    /**
     * Assigned in onCreate from nav_host_fragment; on the onboarding path it is assigned once
     * early and again later from the same host.
     */
    lateinit var navController: NavController
    var preferences: LanguagePrefs? = null
    private var analyticsHelper : VideoStreamServer ?= null
    private var consentPrefs : SharedPrefUtils? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Runs on the main thread and starts work immediately when already there; the SupervisorJob
     * keeps one failed child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val sessionServiceLazy: SettingsViewModel by inject()
    /**
     * The buffer of 8 lets emitters hand values to the collector started in onCreate without
     * suspending while it keeps up.
     */
    private val eventFlow1 = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    private var mediaRouter: MediaRouter? = null
    private val configServiceLazy: AnalyticsTracker by inject()
    private val updateFlow = MutableSharedFlow<Any>()
    var routeListener: RouteListener? = null
    var castListener: CastListener? = null
    var dialog: MaterialDialog? = null
    var isCastingRequested = false
    // Set while the screen-capture permission is being asked for the browser stream
    var castPermissionsPending = false
    private var connectivityMonitor: InternetAvailabilityChecker? = null
    @JvmField
    var offerDialogFragment: PremiumOfferDialog? = null
    private var devicesDialogFragment: DiscoverDevicesDialogFragment? = null
    /**
     * Watches media-route provider changes for the selector built in initMediaRouter.
     */
    private val routerCallback = object : androidx.mediarouter.media.MediaRouter.Callback() {
        @SuppressLint("RestrictedApi")
        override fun onProviderChanged(
            router: androidx.mediarouter.media.MediaRouter,
            provider: androidx.mediarouter.media.MediaRouter.ProviderInfo,
        ) {
            super.onProviderChanged(router, provider)
            Log.d("CAST_TAG","Provider changed: " + provider.componentName)
            Log.d("CAST_TAG","Provider changed Size: " + router.routes.size)
            // Each route is checked on its own, so for several matching routes the last one
            // processed decides the final isCastSessionActive value.
            for (route in router.routes) {
                val p = route.provider
                Log.i(
                    "CAST_TAG",
                    "onProviderChanged: packageName: " + p.packageName + " className: " + p.componentName.className
                )

                // Only the system route provider is inspected (mediarouter 1.8 names it
                // PlatformMediaRouter1RouteProvider); other providers' routes are logged and then ignored.
                if (p.packageName == "android" && p.componentName.className == "androidx.mediarouter.media.PlatformMediaRouter1RouteProvider"
                ) {
                    Log.i("CAST_TAG", "onProviderChanged: " + route.presentationDisplayId)
                    // -1 means the route has no presentation display, which is read as casting
                    // having stopped. A display that appears while RtspServer or ForegroundService
                    // runs leaves the flag and listener untouched.
                    if (route.presentationDisplayId == -1) {
                        isCastSessionActive = false
                        castListener?.onCastStopped()
                    } else if (!NetworkUtils.isServiceRunning(this@MainActivity, RtspServer::class.java) && !NetworkUtils.isServiceRunning(this@MainActivity, ForegroundService::class.java)) {
                        isCastSessionActive = true
                        castListener?.onCastStarted()
                    }
                }
            }
        }

        override fun onRouteChanged(
            router: androidx.mediarouter.media.MediaRouter,
            route: androidx.mediarouter.media.MediaRouter.RouteInfo
        ) {
            super.onRouteChanged(router, route)
            Log.i("CAST_TAG", "onRouteChanged: ")
        }

    }
    /**
     * Asks Play for a review flow and launches it only if the request succeeds; a failed request
     * does nothing. Called on every onCreate.
     */
    fun requestReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(this, task.result)
            }
        }
    }
    /**
     * The sanitized name is used as the event name and also as both key and value of its single
     * parameter.
     */
    fun logEvent(message:String) {
        val params = Bundle()

         val sanitizeName = sanitizeName(message)
        params.putString(sanitizeName,sanitizeName)

        firebaseAnalytics?.logEvent(sanitizeName, params)
    }
    /**
     * Sends the raw screenName as the screen_view parameter, and any exception from building or
     * logging is swallowed.
     */
    fun logScreenView(screenName: String) {
        try {
            val params = Bundle()
            sanitizeName(screenName)
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
        catch (_:Exception){

        }


    }
    /**
     * Returns at once when IntentAction.fromIntent yields null; of the parsed actions only Launch
     * is acted on, the rest are ignored. Called from onCreate and onNewIntent.
     */
    fun handleIntent(intent: Intent?) {
        val intentAction = IntentAction.fromIntent(intent)
        intentAction ?: return
        Log.d("routeIntentAction", "IntentAction: $intentAction")
        when (intentAction) {
            is IntentAction.Launch -> IntentAction.Launch.handle(this)
            else -> {}
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the server started in onCreate; an exception while stopping is
        // dropped and leaves the field set.
        try {
            analyticsHelper?.let {
                it.stop()
                analyticsHelper = null
            }
        }
        catch (_:Exception){

        }
        ConnectedDeviceState.mediaControl?.stop(null)
        Log.d("Language_log", "onDestroy")
    // "isDestroy" is first saved as true and reset to false below when "isRestart" was set or
    // ForegroundService is still running. It stays true only when neither holds. onStart sets it
    // false again.
    preferences?.save("isDestroy",true)
        connectivityMonitor?.removeInternetConnectivityChangeListener(this)
        if (preferences?.getBoolean("isRestart") == true || NetworkUtils.isServiceRunning(this@MainActivity, ForegroundService::class.java)) {
            // "isRestart" is consumed here: it is cleared only when it was true.
            if (preferences?.getBoolean("isRestart") == true) {
                preferences?.save("isDestroy",false)
                preferences?.save("isRestart",false)
            } else {
                preferences?.save("isDestroy",false)
            }
        }

    }

    /**
     * Gets the MediaRouter once and registers routerCallback for routes that support live audio or
     * live video, with no extra flags.
     */
    fun initMediaRouter() {
        if (mediaRouter == null) {
            mediaRouter = androidx.mediarouter.media.MediaRouter.getInstance(this)

        }
        mediaRouter?.let { router ->
            val quietSelectorBuilder = MediaRouteSelector.Builder()
            quietSelectorBuilder.addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)

            quietSelectorBuilder.addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
            router.addCallback(
               quietSelectorBuilder.build(), routerCallback,
                0
            )

        }
    }

    /**
     * Dismisses any previous devices dialog before showing a new one, so at most one is tracked.
     * If show throws, the assignment is skipped and the field still holds the dismissed fragment.
     */
    fun showDevicesDialog() {
        try {
            devicesDialogFragment?.dismiss()
            devicesDialogFragment = DiscoverDevicesDialogFragment().also {
                it.show(supportFragmentManager, "")
            }
            Log.d("home_tag", "onViewCreated: Devices")
        } catch (_: Exception) {
        }
    }

    /**
     * Same dismiss-then-show pattern as showDevicesDialog, for the premium offer dialog.
     */
    fun showOfferDialog() {
        try {
            offerDialogFragment?.dismiss()
            offerDialogFragment = PremiumOfferDialog().also {
                it.show(supportFragmentManager, "")
            }
            Log.d("home_tag", "onViewCreated: Offer")
        } catch (_: Exception) {

        }

    }



    /**
     * The shared loading dialog is dismissed only while the activity is not finishing or
     * destroyed, but its reference is cleared in every case. An IllegalArgumentException from the
     * dismiss is caught.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        try {
        if (!isFinishing && !isDestroyed) {
            LoadingDialogHelper.loadingDialog?.dismiss()
        }
        LoadingDialogHelper.loadingDialog = null
        }
        catch (_: IllegalArgumentException) { }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * Shows a dialog that closes only through its OK button. The dialog field points to it while
     * it is visible and is reset to null by the dismiss callback.
     */
    fun showSimpleDialog(titleResId: Int, messageResId: Int) {
        val materialDialog = MaterialDialog(this)
        materialDialog.lifecycleOwner(this)
        materialDialog.icon(R.drawable.ic_notify_small)
        materialDialog.title(titleResId)
        materialDialog.message(messageResId)
        materialDialog.positiveButton(android.R.string.ok)
        materialDialog.cancelable(false)
        materialDialog.cancelOnTouchOutside(false)
        materialDialog.onDismiss { dialog = null }
        materialDialog.show()
        dialog = materialDialog
    }


    /**
     * Picks the locale before the activity's resources load. When the stored language is
     * "default", it scans LocaleManager.languageCodes: each non-matching code writes "en"/0, and a
     * match writes that code and its index and stops. Example: for device language "fr" at index
     * 3, indices 0 to 2 write "en"/0 and index 3 writes "fr"/3; with no match "en"/0 remains. With
     * an empty list nothing is written and "default" is passed on. A null newBase passes null to
     * super.
     */
    override fun attachBaseContext(newBase: Context?) {
        val updatedContext: Context? = newBase?.let {
            val localeManager = LocaleManager
            val sharedPrefs = it.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            val currentLanguage = sharedPrefs.getString("currentLanguage", "default")

            if (currentLanguage == "default") {
                val languageCodes = LocaleManager.languageCodes
                for (i in languageCodes.indices) {
                    if (languageCodes[i] == Locale.getDefault().language) {
                        sharedPrefs.edit().putString("currentLanguage", languageCodes[i]).apply()
                        sharedPrefs.edit().putInt("language", i).apply()
                        break
                    } else {
                        sharedPrefs.edit().putString("currentLanguage", "en").apply()
                        sharedPrefs.edit().putInt("language", 0).apply()
                    }
                }
            }

            val languageCode = sharedPrefs.getString("currentLanguage", "default")
            // A stored empty string falls back to "en"; any other stored value is applied as is.
            if (languageCode.isNullOrEmpty()) {
                localeManager.setLocale(it, "en")
            } else {
                localeManager.setLocale(it, languageCode!!)
            }
        }

        super.attachBaseContext(updatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the content view
        val binding = ActivityMainBinding.inflate(
            layoutInflater, null, false
        )
        val rootView = binding.root
        setContentView(rootView)
        // Starts the server once per activity instance, and any failure to construct or start it
        // is swallowed.
        if (analyticsHelper == null) {
            try {
                analyticsHelper = VideoStreamServer()
                analyticsHelper?.start()
            } catch (_: Exception) {
            }
        }
        preferences = LanguagePrefs(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        logEvent("main_activity_on_create")
        logScreenView("main_activity")
        handleIntent(intent)
        // An onboarding launch goes straight to homeFragmentUpdated, which needs the
        // NavHostFragment already inflated by setContentView above.
        if (intent.getBooleanExtra("isOnBoarding", false)) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navController = navHostFragment.navController
            navController.navigate(R.id.homeFragmentUpdated)
        }
        Log.i("Language_log", "onCreate: ${preferences?.getString("currentLanguage")}" )
        try {
            // Whichever manufacturer branch is taken, the handling is the same: "ar", "ur" and
            // "fa" get right-to-left layout, every other language left-to-right, each after
            // LocaleManager.setLocale.
            if (("xiaomi".lowercase() == Build.MANUFACTURER.lowercase()) ||
                ("realme".lowercase() == Build.MANUFACTURER.lowercase()) ||
                ("huawei".lowercase() == Build.MANUFACTURER.lowercase()) ||
                ("tecno mobile limited".lowercase() == Build.MANUFACTURER.lowercase())
                ) {
                if ((preferences?.getString("currentLanguage") == "ar") || (preferences?.getString("currentLanguage") == "ur") || (preferences?.getString("currentLanguage") == "fa")) {
                    Log.i("Language_log", "onCreate: 2")
                    preferences?.getString("currentLanguage")?.let { LocaleManager.setLocale(this, it) }
                    window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    Log.i("Language_log", "onCreate: 3")
                    preferences?.getString("currentLanguage")?.let { LocaleManager.setLocale(this, it) }
                    window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            } else {
                if ((preferences?.getString("currentLanguage") == "ar") || (preferences?.getString("currentLanguage") == "ur") || (preferences?.getString("currentLanguage") == "fa")) {
                    Log.i("Language_log", "onCreate: 2")
                    preferences?.getString("currentLanguage")?.let { LocaleManager.setLocale(this, it) }
                    window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                } else {
                    Log.i("Language_log", "onCreate: 3")
                    preferences?.getString("currentLanguage")?.let { LocaleManager.setLocale(this, it) }
                    window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }
        } catch (e: Exception) {
            Log.v("AmbLogs", "onViewCreated: $e")
        }
        consentPrefs = SharedPrefUtils(this)
        val savedValue = consentPrefs?.prefs?.getBoolean("consentGiven", false) ?: false
        consentGiven = savedValue
        // The listener is registered on every onCreate and removed in onDestroy, so only the live
        // activity gets connectivity changes.
        connectivityMonitor = InternetAvailabilityChecker.getInstance()
        connectivityMonitor?.addInternetConnectivityListener(this)



        // Logs the stored "timeStamp", or 0 when it is missing or the prefs are null, formatted by
        // TimeFormatter(7).
        Log.i("TIME_STAMP_TAG", "onCreate: ${
            consentPrefs?.let { it.prefs?.getLong("timeStamp", 0) ?: 0L }?.let {
                TimeFormatter(7).format(it)
            }
        }")
        initMediaRouter()
        this.window.setFlags(
            16777216,
            16777216
        )
        this.setSupportActionBar(this@MainActivity.findViewById<Toolbar?>(R.id.toolbar))
        supportActionBar?.hide()
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)


        // Only StreamStateMachine.Event values from eventFlow1 reach collectInitFlow; other values
        // are dropped. The collector runs in scope, not in lifecycleScope.
        eventFlow1.onEach { if (it is StreamStateMachine.Event) collectInitFlow(it) }.launchIn(scope)
        // Receives and discards updateFlow values while lifecycleScope is active.
        lifecycleScope.launch {
            updateFlow.collect { }
        }
        // eventFlow1 and updateFlow are handed to ConnectionInfo here, so the collectors above are
        // already running before it can emit.
        if (appController == null) {
            appController = ConnectionInfo(
                this@MainActivity,
                configServiceLazy,
                sessionServiceLazy,
                eventFlow1,
                updateFlow
            )
        }
        // Bound to this activity's lifecycle, so messages posted while it is stopped are delivered
        // when it is started again.
        adLiveDataPublic.observe(this, ServiceMessageObserver(this))
        requestReview()
        // An update Play marks as required starts here; its result comes back as request code 1000.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener(AppUpdateSuccessListener(appUpdateManager, this))



    }


    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    val permissionLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            // The screen-capture answer: granted starts the stream's capture, refused resets the stream.
            castPermissionsPending = false
            // Capture starts only with both RESULT_OK and returned data; the data is non-null by
            // that check when passed to ServiceCommand.Connect.
            if (result.resultCode == RESULT_OK && result.data != null) {
                startService(ServiceCommand.Connect(result.data!!).toIntent(this))
            } else {
                appController?.send(AppController.Event.Reset)
            }
        }

    /**
     * Maps connectivity to routeListener: connected calls onShow, disconnected onHide; nothing
     * happens while no listener is set.
     */
    override fun onInternetConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            routeListener?.onShow()
        } else {
            routeListener?.onHide()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Routes results by request code; codes not listed here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> {
                // Check the result code and show appropriate feedback
                when (resultCode) {
                    Activity.RESULT_OK -> {}
                    else -> {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.update_required)
                            .setIcon(R.drawable.ic_google_play_store)
                            .setMessage(R.string.update_required_desc).setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                finish()
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                                finish()
                            }
                            .create()
                            .show()
                    }
                }
            }
            // Codes 123, 124 and 125 belong to the videos, images and audios fragments. Grant and
            // denial go to separate flags, and here only true is ever posted to either.
            123 -> {
                if (resultCode == RESULT_OK) {
                    VideosFragment.permissionGranted.value = true
                } else {
                    VideosFragment.permissionDenied.value = true
                }
            }
            124 -> {
                if (resultCode == RESULT_OK) {
                    ImagesFragment.permissionGranted.value = true
                } else {
                    ImagesFragment.permissionDenied.value = true
                }
            }
            125 -> {
                if (resultCode == RESULT_OK) {
                    AudiosFragment.permissionGranted.value = true
                } else {
                    AudiosFragment.permissionDenied.value = true
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Clears the "isDestroy" flag that onDestroy may leave true, so it is false while the
        // activity is visible.
        preferences?.save("isDestroy",false)
    }

    /**
     * Set by other screens through routeListener; called from onInternetConnectivityChanged.
     */
    interface RouteListener {
        fun onShow()
        fun onHide()
    }
    /**
     * Set by other screens through castListener; called from routerCallback when presentation
     * displays appear or disappear.
     */
    interface CastListener {
        fun onCastStarted()
        fun onCastStopped()
    }
    /**
     * Called for an existing instance that receives a new intent; it goes through the same
     * IntentAction handling as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
