/*
 * Hosts a view pager whose page positions 0 to 2 are kept in step with a toggle button group. For
 * non-premium users it also loads a native ad, starts or resumes a 24-hour countdown stored in
 * shared preferences, and shows an adaptive collapsible banner. onCreateView only inflates and
 * binds the layout. onViewCreated then sets things up in order: ads, countdown, banner, pager, and
 * finally a short-delayed tab selection from saved preferences and from the "streaming" argument.
 * The banner is held in a field so that onResume, onPause and onDestroyView can resume, pause and
 * destroy it.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ads.NativeAdManager
import app.ui.actions.BaseAnalyticsFragment
import app.ui.actions.HomeBannerAdListener
import app.ui.actions.HomePagerAdapter
import app.ui.actions.ToggleButtonListener
import app.click.PremiumObserver
import app.click.PremiumState
import app.connect.CountdownManager
import app.databinding.FragmentHomeBinding
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import app.connect.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class HomeFragment : BaseAnalyticsFragment() {

    /**
     * Set in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding
    /**
     * Stays null when the user is premium, there is no network or there is no activity, and the
     * lifecycle calls then do nothing through their safe calls.
     */
    var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("PREMIUM_LOG", "onCreate: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        binding = FragmentHomeBinding.bind(view)

        return view
    }


    override fun onResume() {
        super.onResume()
        // onViewCreated has already read "firstUser" before this runs, so that read sees the value
        // stored before this resume. After it, the stored "-1" matches no tab in the saved-tab
        // when block.
        preferencesValue?.putString("firstUser", "-1")
        adView?.resume()
    }

    override fun onPause() {
        super.onPause()
        // The banner is paused here and resumed in onResume. It is destroyed with the view.
        adView?.pause()
    }

    override fun onDestroyView() {
        // The banner is destroyed before the base class tears down the view that contains it.
        adView?.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val ctx = this@HomeFragment.activity
        ctx?.let {
            Log.i(
                "BANNER_TAG",
                "isInAppPremiumUser: ${
                    PremiumState.billingHelper?.isInAppPremiumUser()
                } - isSubsPremiumUser : ${
                    PremiumState.billingHelper?.isSubsPremiumUser()
                }"
            )
        }

        if (!PremiumState.isPremium) {
            this@HomeFragment.activity?.let {
                val nativeHomeAd = NativeAdManager(it)
                val unitId = resources.getString(R.string.native_home)
                nativeHomeAd.loadExitAd(null, null, unitId)
            }
        }
        if (!PremiumState.isPremium) {

            // A null activity gives null preferences, so time is null and the check below passes
            // as not-0L. timeRem is then null too, and the countdown is neither started nor reset.
            val preferences = this@HomeFragment.activity?.getSharedPreferences("ABCDE", Context.MODE_PRIVATE)
            val time = preferences?.getLong("timeStampLimit", 0)
            // A stored 0, or no stored deadline at all, means this is a first run, so a new
            // deadline is written.
            if (time != 0L) {
                val countDown = preferences?.getLong("timeStampLimit", 0)
                // Remaining milliseconds until the stored deadline. For example, a deadline 5,000
                // ms after now gives start2(5000). Once the deadline has passed, this method never
                // rewrites it, so every later call resets the countdown.
                var timeRem = countDown?.minus(System.currentTimeMillis())
                if (timeRem != null) {
                    if (timeRem >= 0) {
                        CountdownManager.start2(timeRem)
                    } else {
                        CountdownManager.reset()
                    }
                }
            } else {
                Log.i("TIMER_LOG", "current Time: ${formatTime(System.currentTimeMillis())}")
                // 24 × 3600 × 1000 = 86,400,000 ms, which still fits in Int before it is added to
                // the Long time.
                val timeStart = System.currentTimeMillis() + (24 * 3600 * 1000)
                preferences?.edit()?.putLong("timeStampLimit", timeStart)?.apply()
                Log.i(
                    "TIMER_LOG",
                    "set Time: ${formatTime(preferences?.getLong("timeStampLimit", 0) ?: 0)}"
                )
                CountdownManager.start2((24 * 3600) * 1000)
            }
        }

        Log.i("BANNER_TAG", "loadBannerAd: ${PremiumState.isPremium}")
        val activity = this.activity
        if (activity != null) {
            // Checked when called, so both premium status and connectivity reflect the moment the
            // banner would be built.
            fun isLoadBannerAd(): Boolean {


                return (!PremiumState.isPremium) && NetworkUtils.isNetworkAvailable(activity)
            }
            if (isLoadBannerAd()) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")

                val adRequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()

                this.adView = AdView(activity)
                // Clears any earlier banner so only the new AdView sits in the container.
                binding.adContainerView.removeAllViewsInLayout()
                binding.adContainerView.addView(adView)

                adView!!.adUnitId = getString(R.string.collapsible_banner)
                val systemResources = Resources.getSystem()
                val mainDisplayMetrics = systemResources.displayMetrics
                val density = resources.displayMetrics.density
                val windowWidth: Float = binding.adContainerView.width.toFloat()
                // Before layout the container width is 0, so the screen width in pixels is used
                // instead. The result is in dp; for example 1080 px at density 2.75 gives 392.
                val adWidth = ((if (windowWidth == 0f) mainDisplayMetrics.widthPixels.toFloat() else windowWidth) / density).toInt()
                var adSize: AdSize? = null
                // Adaptive banner height from the ad width, capped at 15% of the screen height
                adSize = this.context?.let {
                    val res: Resources? = (it.applicationContext ?: it).resources
                    val resources = res
                    val displayMetrics = res?.displayMetrics
                    // Screen height in dp. It is -1 only when the metrics or configuration are
                    // missing, which leads to AdSize.INVALID below.
                    val height = if (displayMetrics != null && resources?.configuration != null) {
                        (displayMetrics.heightPixels.toFloat() / displayMetrics.density).roundToInt()
                    } else {
                        -1
                    }
                    var adSize =
                        if (height == -1) AdSize.INVALID
                        else {
                            // 15% of the screen height, capped at 90 dp. For example, an 800 dp
                            // screen gives 120, so the cap is 90.
                            val maxHeight = Math.round(height * 0.15f)
                            val heightPx = min(
                                90,
                                maxHeight
                            )
                            var adHeight: Int
                            // Height steps by width tier, scaling 728×90, 468×60 or 320×50
                            // proportionally, with fixed 81 and 68 between them. For example, 392
                            // dp falls through to round(392/320 × 50) = 61.
                            if (adWidth > 655) {
                                adHeight = Math.round((adWidth / 728f) * 90)
                            } else if (adWidth > 632) {
                                adHeight = 81
                            } else if (adWidth > 526) {
                                adHeight = Math.round((adWidth / 468f) * 60)
                            } else if (adWidth > 432) {
                                adHeight = 68
                            } else {
                                adHeight = Math.round((adWidth / 320f) * 50)
                            }
                            // Clamped to the cap, but never below 50. If 15% of the screen is
                            // under 50, the floor of 50 wins, so 61 stays 61.
                            adHeight = max(min(adHeight, heightPx), 50)
                            AdSize(
                                adWidth,
                                adHeight
                            )
                        }
                    adSize
                }
                // With no context, adSize is null and no size is set before loading.
                adSize?.let { adView!!.setAdSize(it) }
                val adUnitId = adView!!.adUnitId
                logBannerMessage(adUnitId)
                adView!!.loadAd(adRequest)
                binding.adContainerView.visibility = View.VISIBLE
                binding.loadingBannerTv.visibility = View.VISIBLE

                // The listener is attached after loadAd has been called. The loading text was made
                // visible just above.
                adView!!.adListener = HomeBannerAdListener(this, binding)
            } else {
                // Premium users and offline devices get neither the banner area nor its loading
                // text.
                binding.loadingBannerTv.visibility = View.GONE
                binding.adContainerView.visibility = View.GONE
            }
        }

        binding.fragHomeVp.adapter = HomePagerAdapter(this)
        binding.fragHomeTg.addOnButtonCheckedListener(ToggleButtonListener(binding))
        binding.fragHomeVp.registerOnPageChangeCallback(
            PageChangeListener(binding, this)
        )

        // Keeps one page on each side of the current one alive.
        binding.fragHomeVp.offscreenPageLimit = 1
        // The short delay lets the pager and toggle group finish setting up before a tab is
        // selected.
        // The non-null assertion throws if preferences is null when the view is created.
        val savedTab = preferencesValue!!.getString("firstUser")
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            when (savedTab) {
                "0" -> binding.fragHomeTg.check(R.id.frag_home_mira)
                "1" -> binding.fragHomeTg.check(R.id.frag_home_browser)
                "2" -> binding.fragHomeTg.check(R.id.frag_home_player)
            }
        }
        // This is launched after the saved-tab coroutine with the same delay. When both match, the
        // argument's tab is generally the one left checked.
        CoroutineScope(Dispatchers.Main).launch {
            delay(10)
            when (arguments?.getString("streaming")) {
                "browser" -> binding.fragHomeTg.check(R.id.frag_home_browser)
                "player" -> binding.fragHomeTg.check(R.id.frag_home_player)
            }
        }
        // Tied to the view lifecycle, so observation stops when the view is destroyed.
        PremiumState.premiumLiveData.observe(viewLifecycleOwner, PremiumObserver(this, 2))

    }

    fun logBannerMessage(message: String) {
        Log.d("banner_ad_log", message)
    }

    fun formatTime(timeInMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis

        // Gives the 24-hour clock time in the default locale without the date, e.g. "14:05".
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    /**
     * Keeps the toggle group matching the page the user swipes to, and logs a selection event only
     * when the host is MainActivity. Positions other than 0 to 2 are ignored.
     */
    class PageChangeListener(
        val binding: FragmentHomeBinding,
        val fragment: HomeFragment,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    binding.fragHomeTg.check(R.id.frag_home_mira)

                    (fragment.activity as? MainActivity)?.logEvent(
                        "mira_cast_frag_selected"
                    )
                }

                1 -> {
                    binding.fragHomeTg.check(R.id.frag_home_browser)
                    (fragment.activity as? MainActivity)?.logEvent(
                        "browser_frag_selected"
                    )
                }

                2 -> {
                    binding.fragHomeTg.check(R.id.frag_home_player)
                    (fragment.activity as? MainActivity)?.logEvent(
                        "player_frag_selected"
                    )
                }
            }
        }

    }

    companion object
}
