/*
 * Drives the home screen. It sends the user on to the player, stream, premium or exit destinations
 * through the Navigation component, shows the Wi-Fi state, a 24-hour offer countdown and native ad
 * placeholders, and asks for the notification permission. onCreate handles routing from arguments,
 * onCreateView builds the binding, and onViewCreated wires clicks, ads, the countdown deadline and
 * LiveData observers, so code that touches binding must run after onCreateView. Premium state from
 * PremiumState hides ads, the premium button and the discount badge. The countdown deadline and
 * offer counters are kept in the "ABCDE" shared preferences, while offerDialogShown and
 * notificationPermissionRequired live in the companion and are shared by every instance.
 */
package com.beldato.screencastforandroid.ui.fragments

import androidx.lifecycle.lifecycleScope
import app.ads.AdSettings
import app.ads.NativeAdManager
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.whenStarted
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.HomeInterstitialAction
import app.ui.actions.HomeNotificationPermissionCallback
import app.ui.actions.HomePremiumClick
import app.ads.InterstitialHelper
import billing.BillingRepository
import callbacks.ActivityResultHandler
import app.ui.clicks.ClickListener
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ads.AppOpenManagerNew
import com.beldato.screencastforandroid.ui.activity.MainActivity
import databinding.FragmentHomeUpdatedBinding
import app.dialog.DialogLifecycleBinder
import com.afollestad.materialdialogs.MaterialDialog
import formatting.TimeFormatter
import androidx.core.content.ContextCompat
import app.connect.NetworkUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import com.elvishew.xlog.XLog
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.get
import app.click.ActionClickListener
import app.click.ButtonClickListener
import app.click.ClickDispatcher5
import app.click.ClickDispatcher6
import app.click.FragmentClickListener
import app.click.PremiumState
import app.connect.ThrottledClickListener
import app.connect.CountdownManager
import app.connect.SharedPrefUtils
import app.connect.ThrottledClickHandler
import app.connect.ViewUtils

/**
 * Implements MainActivity.RouteListener: onViewCreated registers this fragment as routeListener,
 * and MainActivity may then call onShow and onHide, which is why both check that binding exists.
 */
class HomeFragmentUpdated : BaseAnalyticsFragment(), MainActivity.RouteListener {
    /**
     * Set only in onCreateView; the countdown collector started in onCreate depends on it being
     * assigned before the fragment reaches STARTED.
     */
    lateinit var binding: FragmentHomeUpdatedBinding

    /**
     * Resolved from Koin on first access only, under a lock; in this class it is used only to
     * build the settings intent in showMandatoryDialog.
     */
    val deviceServiceLazy: Lazy<BillingRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<BillingRepository>()
    }

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * created, as the Activity Result API requires; the result goes to
     * HomeNotificationPermissionCallback.
     */
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        HomeNotificationPermissionCallback(this)
    )


    /**
     * Renders an epoch time in milliseconds as 24-hour hours and minutes in the device time zone
     * and locale, e.g. a moment at 1:05 pm local time gives "13:05"; only the timer log lines call
     * it.
     */
    fun formatTime(timeMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(calendar.time)
    }

    /**
     * Forces the ad container to the _240sdp dimension in pixels; assigning layoutParams back,
     * rather than only changing the object, makes the view request a new layout.
     */
    fun adjustAdLayoutHeight() {

        val heightInPixels = resources.getDimensionPixelSize(R.dimen._240sdp)
        val layoutParams = binding.adLayout.layoutParams
        layoutParams.height = heightInPixels

        binding.adLayout.layoutParams = layoutParams

    }


    /**
     * Also registered at construction time; its result goes to ActivityResultHandler built with
     * this fragment and 3.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 3)
    )

    /**
     * Builds one of two permission dialogs. With showSettings true, the user is sent to app
     * settings and can dismiss the dialog; otherwise OK asks for POST_NOTIFICATIONS directly.
     * Nothing is shown when the fragment has no activity.
     */
    fun showMandatoryDialog(showSettings: Boolean) {
        XLog.d(
            com.bumptech.glide.manager.b_2.k(this, "showMandatoryDialog", "showSettings: $showSettings")
        )

        activity?.let { activity ->
            MaterialDialog(activity).apply {
            DialogLifecycleBinder.attachLifecycle(this, activity)
                icon(R.drawable.ic_notify_small)
                title(text = getString(R.string.permission_required))
                if (showSettings) {
                    message(text = getString(R.string.application_require_permission_to_send_notifications_to_be_able_to_start_streaming_service_please_allow_sending_notifications_in_application_settings))
                    positiveButton(text = getString(R.string.open_settings), click = {
                        try {
                            // The intent comes from BillingRepository; if no activity can handle
                            // it, the ActivityNotFoundException is only logged.
                            settingsLauncher.launch(deviceServiceLazy.value.createSettingsIntent())
                        } catch (exception: ActivityNotFoundException) {
                            XLog.e(
                                com.bumptech.glide.manager.b_2.k(
                                    this,
                                    "showMandatoryDialog",
                                    "showSettings: $showSettings: $exception"
                                ), exception
                            )
                        }
                    })
                    cancelable(true)
                    cancelOnTouchOutside(true)
                } else {
                    message(text = getString(R.string.application_require_permission_to_send_notifications_to_be_able_to_start_streaming_service_please_allow_sending_notifications))
                    positiveButton(res = android.R.string.ok, click = {
                        notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    })
                    // Blocking back and outside touches leaves OK as the only way out, and OK
                    // always launches the permission request.
                    cancelable(false)
                    cancelOnTouchOutside(false)
                }
            }.show()
        }
    }

    /**
     * Picks the premium destination. When AdSettings.adEnabled is set, it is always
     * premiumFragment5. Otherwise adClickCount 0 to 4 selects premiumFragment through
     * premiumFragment4, and any other count, e.g. 7 or -1, falls back to premiumFragment3.
     */
    fun navigateToPremium() {
        val action = if (AdSettings.adEnabled) {
            R.id.action_homeFragmentUpdated_to_premiumFragment5
        } else {
            when (AdSettings.adClickCount) {
                0 -> R.id.action_homeFragmentUpdated_to_premiumFragment
                1 -> R.id.action_homeFragmentUpdated_to_premiumFragment1
                2 -> R.id.action_homeFragmentUpdated_to_premiumFragment2
                3 -> R.id.action_homeFragmentUpdated_to_premiumFragment3
                4 -> R.id.action_homeFragmentUpdated_to_premiumFragment4
                else -> R.id.action_homeFragmentUpdated_to_premiumFragment3
            }
        }

        action.let {
            // Navigates only while home is the current destination, because these actions are
            // defined from home and navigating with one from another destination throws.
            val currentDestination = NavHostFragment.findNavController(this).currentDestination
            if (currentDestination != null && currentDestination.id == R.id.homeFragmentUpdated) {
                NavHostFragment.findNavController(this).navigate(it, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "streaming" argument of "player" or "browser" sends the user straight to the player or
        // stream screen under the same current-destination guard; any other value, or no argument,
        // stays on home.
        when (arguments?.getString("streaming")) {
            "player" -> {
                val currentDestination = NavHostFragment.findNavController(this).currentDestination
                if (currentDestination != null && currentDestination.id == R.id.homeFragmentUpdated) {
                    NavHostFragment.findNavController(this).navigate(R.id.action_homeFragmentUpdated_to_playerHomeFragment, null)
                }
            }

            "browser" -> {
                val currentDestination = NavHostFragment.findNavController(this).currentDestination
                if (currentDestination != null && currentDestination.id == R.id.homeFragmentUpdated) {
                    NavHostFragment.findNavController(this).navigate(R.id.action_homeFragmentUpdated_to_streamFragment, null)
                }

            }
        }
        // Shows the remaining offer time and hides the discount button once it runs out
        lifecycleScope.launch {
        // whenStarted runs the collector only while the fragment is at least STARTED, by which
        // time onCreateView has assigned binding; lifecycleScope cancels the collection when the
        // fragment is destroyed.
        this@HomeFragmentUpdated.whenStarted {
            CountdownManager.remainingFlow.collect { remainingTime ->
                if (remainingTime < 0) {
                    binding.discountIV.setVisibility(View.GONE)
                    val activity = activity
                    if (activity != null && activity is MainActivity) {
                        SharedPrefUtils.getInstance(activity).setOfferDialogTimerCheck()
                    }
                } else {

                    // Zero and positive remaining times update the visible timer text on every
                    // emission.
                    binding.tvTimer.text = TimeFormatter(7).format(remainingTime)
                }
            }
        }
    }
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // Inflated with the fragment's own layoutInflater instead of the passed inflater, and not
        // attached to container.
        binding = FragmentHomeUpdatedBinding.inflate(layoutInflater)
                val activity = activity
                if (activity is MainActivity) {

                    // The callback is registered with the activity as its lifecycle owner, so it
                    // stays registered for the life of the activity rather than the view. On home,
                    // back opens the exit screen; on any other destination it pops the back stack.
                    val callback = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            // Handle the back button press here
                            val currentDestination = NavHostFragment.findNavController(this@HomeFragmentUpdated).currentDestination
                            if (currentDestination != null && currentDestination.id == R.id.homeFragmentUpdated) {
                                NavHostFragment.findNavController(this@HomeFragmentUpdated).navigate(R.id.action_homeFragmentUpdated_to_exitFragment, null)

                            }else{
                                Log.i("BACK_PRESS_HERE", "handleOnBackPressed: ")
                                NavHostFragment.findNavController(this@HomeFragmentUpdated).popBackStack()

                            }
                        }
                    }
                    activity.onBackPressedDispatcher.addCallback(activity, callback)
                }

        return binding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        // When preferencesValue is present, "firstUser" is set to "-1" as the fragment is
        // destroyed.
        preferencesValue?.putString("firstUser", "-1")
    }

    override fun onPause() {
        super.onPause()
        logEvent("home_onpause")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        activity?.window?.clearFlags(512)
        logEvent("home_onresume")
        // Wi-Fi counts as connected only when the active network has the Wi-Fi transport. No
        // activity, no active network or missing capabilities all count as not connected, so the
        // label then shows the disconnected state.
        val isWifiConnected = run {
            val context = activity
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities =
                    activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            } else {
                false
            }
        }

        if (isWifiConnected) {
            onShow() // Wi-Fi is connected
        } else {
            onHide() // Wi-Fi is not connected
        }
    }

    /**
     * The isInitialized check lets MainActivity call onShow and onHide before onCreateView without
     * hitting the unset binding.
     */
    override fun onShow() {
        if (::binding.isInitialized) {
            binding.actMainWifiTv.setText(getString(R.string.wifi_connected))
            binding.actMainWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_active, 0, 0, 0)
        }
    }

    override fun onHide() {
        if (::binding.isInitialized) {
            binding.actMainWifiTv.setText(getString(R.string.wifi_not_connected))
            binding.actMainWifiTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wifi_un_connect, 0, 0, 0)
        }
    }



    /**
     * InflateParams is suppressed because the shimmer placeholders below are inflated without a
     * parent and added to their containers by hand.
     */
    @SuppressLint("InflateParams")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Shared ad state is set before any ad loads below: shouldShowOnStart is cleared,
        // AdSettings copies headerColor into headerText, headerScale into sheetScale and
        // bannerText into subHeaderText, and NativeAdManager is told the screen is "Home".
        AppOpenManagerNew.shouldShowOnStart = false
        val selectedColor = AdSettings.headerColor
        AdSettings.headerText = selectedColor
        AdSettings.sheetScale = AdSettings.headerScale
        val subText = AdSettings.bannerText
        AdSettings.subHeaderText = subText


        NativeAdManager.currentScreen = "Home"
        // Four placeholder setups come from two flags. With rewardedShown, adLayout is resized,
        // layoutToChange1 is used, and layoutType is 3 when adLoadCount is 0 and 4 otherwise.
        // Without it, layoutToChange is used, with layoutType 12 for count 0 and 11 otherwise.
        // Only the chosen container is visible, and removeAllViews stops a recreated view from
        // stacking placeholders.
        if (AdSettings.rewardedShown) {
            if (AdSettings.adLoadCount == 0) {

                adjustAdLayoutHeight()
                binding.layoutToChange.root.visibility = View.GONE
                binding.layoutToChange1.root.visibility = View.VISIBLE
                NativeAdManager.layoutType = 3
                val shimmerContainer = layoutInflater.inflate(R.layout.shimmer_admob_native_2_a, null)
                binding.layoutToChange1.root.removeAllViews()
                binding.layoutToChange1.root.addView(shimmerContainer)

            } else {
                adjustAdLayoutHeight()
                binding.layoutToChange.root.visibility = View.GONE
                binding.layoutToChange1.root.visibility = View.VISIBLE
                NativeAdManager.layoutType = 4
                val shimmerContainer = layoutInflater.inflate(R.layout.shimmer_admob_native_2_b, null)
                binding.layoutToChange1.root.removeAllViews()
                binding.layoutToChange1.root.addView(shimmerContainer)

            }
        } else{
            if (AdSettings.adLoadCount == 0) {
                binding.layoutToChange.root.visibility = View.VISIBLE
                binding.layoutToChange1.root.visibility = View.GONE
                NativeAdManager.layoutType = 12
                val shimmerContainer = layoutInflater.inflate(R.layout.shimmer_admob_native_7_b, null)
                binding.layoutToChange.root.removeAllViews()
                binding.layoutToChange.root.addView(shimmerContainer)

            } else {
                binding.layoutToChange.root.visibility = View.VISIBLE
                binding.layoutToChange1.root.visibility = View.GONE
                NativeAdManager.layoutType = 11
                val shimmerContainer = layoutInflater.inflate(R.layout.shimmer_admob_native_7_a, null)
                binding.layoutToChange.root.removeAllViews()
                binding.layoutToChange.root.addView(shimmerContainer)
            }
        }




        // Sets the starting premium button state from the current value; the observers below only
        // hide views, so a later change back to non-premium does not show them again.
        if (PremiumState.isPremium) {
            // User is already premium, hide the button
            binding.premBtn.visibility =
                View.GONE
        } else {
            // User is not premium, show the button
            binding.premBtn.visibility =
                View.VISIBLE
        }


        ((activity as? MainActivity)?.apply {
            // This observer is tied to the view's lifecycle, so it goes away with the view.
            routeListener = this@HomeFragmentUpdated
            // The routeListener registration and this observer both run only when the host is a
            // MainActivity.
            PremiumState.premiumLiveData.observe(
                viewLifecycleOwner,
                Observer { isPremium ->
                    if (isPremium) {
                        binding.premBtn.visibility = View.GONE
                    }
                }
            )
        })

        // A second observer on the same LiveData hides the ad area and the discount badge once
        // premium becomes true; it casts the emitted value to Boolean.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, Observer {
            if (it as Boolean) {
                binding.adLayout.visibility = View.GONE
                binding.discountIV.visibility = View.GONE
            }
        })

        // The offer dialog opens through a throttled listener given 600 ms, and only when the host
        // is a MainActivity.
        binding.discountIV.setOnClickListener(
            ThrottledClickListener(600L) {
                val activity = activity
                if (activity is MainActivity) {
                    activity.showOfferDialog()
                }
            }
        )

        ViewUtils.attach(binding.screenMirrorIFV).setClickListener(ClickDispatcher5(this, 4))
        ViewUtils.attach(binding.castToPCIFV).setClickListener(ClickListener(this, 5))
        ViewUtils.attach(binding.streamIFV).setClickListener(ClickDispatcher6(this, 4))
        // Settings is opened through InterstitialHelper with the activity and a
        // HomeInterstitialAction bound to this fragment; nothing happens without an activity.
        binding.btnSettings.setOnClickListener { activity?.let { InterstitialHelper.showAndLoadInterstitial(it, HomeInterstitialAction(this)) } }
        binding.premBtn.setOnClickListener(
            ThrottledClickHandler(1000L, HomePremiumClick(this))
        )
        binding.impDevices.setOnClickListener(
            FragmentClickListener(this, 4)
        )

        binding.actMainWifiTv.setOnClickListener(
            ButtonClickListener(this, 4)
        )


        binding.guideBtn.setOnClickListener(
            ActionClickListener(this, 3)
        )

        // For non-premium users, the exit native ad is loaded with no views and no network check.
        // The home ad needs a network plus adLayout and its shimmer container, and without a
        // network the ad area is hidden.
        if (!PremiumState.isPremium) {
            val activity = activity
            if (activity != null) {
                val nativeAdManager = NativeAdManager(activity)
                val layout = resources.getString(R.string.native_exit)
                nativeAdManager.loadExitAd(null, null, layout)

            }
        }
        if (!PremiumState.isPremium) {
            val activity = activity
            if (activity != null) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    val nativeAdManager = NativeAdManager(activity)
                    val adView = binding.adLayout
                    val shimmerFrameLayout = binding.admobNativeContainer
                    val layout = resources.getString(R.string.native_home)
                    nativeAdManager.loadHomeAd(adView, shimmerFrameLayout, layout)

                } else {
                    binding.adLayout.visibility = View.GONE
                }
            }
        }

        // Starts the offer countdown, or resumes it from the saved deadline
        if (!PremiumState.isPremium) {
            // A stored "timeStampLimit" of 0 means no deadline is saved yet. Otherwise remaining =
            // deadline minus now; e.g. a deadline one hour ahead gives start2(3600000), while a
            // deadline already past gives a negative value and resets the countdown instead.
            val context = activity
            if (context != null) {
                val sharedPrefs = context.getSharedPreferences("ABCDE", Context.MODE_PRIVATE)

                val savedTimestamp = sharedPrefs?.getLong("timeStampLimit", 0L) ?: 0L

                // Save the timestamp if it doesn't exist
                if (savedTimestamp != 0L) {

                    val timestamp = (sharedPrefs?.getLong("timeStampLimit", 0L)
                        ?: 0L) - System.currentTimeMillis()
                    if (timestamp >= 0) {
                        val duration = timestamp
                        CountdownManager.start2(duration)
                    } else {
                        CountdownManager.reset()
                    }


                } else {
                    Log.i("TIMER_LOG", "current Time: ${formatTime(System.currentTimeMillis())}")
                    // The new deadline is 24 * 60 * 60 * 1000 = 86,400,000 ms from now, the same
                    // full day later passed to start2.
                    val newTimestamp = System.currentTimeMillis() + 24 * 60 * 60 * 1000

                    // apply writes to disk in the background but updates the in-memory value at
                    // once, so the log line below already reads the new deadline.
                    sharedPrefs?.edit()?.putLong("timeStampLimit", newTimestamp)?.apply()
                    Log.i(
                        "TIMER_LOG",
                        "set Time: ${
                            formatTime(
                                sharedPrefs?.getLong("timeStampLimit", 0L) ?: 0L
                            )
                        }"
                    )
                    CountdownManager.start2(86400000L)

                }
            }
        }

        // Counts home openings; offers are shown on the first and fourth one
        if (!offerDialogShown) {
            // offerDialogShown is a companion field, so this block runs once per process, not once
            // per fragment instance; it is set first so that recreated views skip the block.
            offerDialogShown = true
            val context = activity
            if (context != null) {
                if (context is MainActivity) {

                    // The premium screen opens on the first home view in each process, before the
                    // counter is updated.
                    navigateToPremium()

                    val sharedPrefs = context.getSharedPreferences("ABCDE", Context.MODE_PRIVATE)
                    Log.i(
                        "PREMIUM_LOG",
                        "premium Offers Show: ${
                            sharedPrefs?.getInt(
                                "showOfferDialog",
                                0
                            ) ?: 0
                        }"
                    )
                    // The counter is read, incremented, written back and read again. Because apply
                    // updates memory immediately, the re-read sees the new count: a stored 3
                    // becomes 4 and sets "showOffers" true, while 4 becomes 5 and sets it false.
                    val currentCount = sharedPrefs?.getInt("showOfferDialog", 0) ?: 0
                    sharedPrefs?.edit()?.putInt("showOfferDialog", currentCount + 1)?.apply()
                    Log.i(
                        "PREMIUM_LOG",
                        "premium Offers Show: ${
                            sharedPrefs?.getInt(
                                "showOfferDialog",
                                0
                            ) ?: 0
                        }"
                    )
                    val getInt = sharedPrefs?.getInt("showOfferDialog", 0) ?: 0
                    val result = getInt == 1 || getInt == 4
                    sharedPrefs?.edit()?.putBoolean("showOffers", result)?.apply()

                }
            }
        }



        // A third premium observer hides adLayout through NetworkUtils.hideView.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, Observer {
            if (it as Boolean) {
                NetworkUtils.hideView(binding.adLayout)
            }
        })

        ((activity as? MainActivity)?.apply {
            // On a true request, on Android 13 (TIRAMISU) and later, POST_NOTIFICATIONS is asked
            // for only if it is not yet granted, and a missing context counts as not granted. The
            // flag is then set back to false on every version, so each request is handled once;
            // earlier versions, which have no runtime grant for it, just clear it.
            notificationPermissionRequired.observe(
                viewLifecycleOwner,
                Observer { shouldRequestPermission ->
                    if (shouldRequestPermission) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {


                            val context = this@HomeFragmentUpdated.context
                            val hasPermission = context != null &&
                                    ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                            if (!hasPermission) {
                                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                            }
                        }
                        notificationPermissionRequired.value = false
                    }
                }
            )
        })

    }
    companion object {
        var offerDialogShown = false
        @JvmField
        var notificationPermissionRequired = MutableLiveData(false)
    }

}
