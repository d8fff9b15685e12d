/*
 * Loads Google native ads into several screen slots (exit, guide, home, inner, and a language slot
 * that settings shares) and renders them into inflated NativeAdView templates. Cached ads, loading
 * flags, target views, the active screen name and the template code all live in the companion
 * object, so every instance shares them. Each load method first stores the given views in its
 * slot. It then starts one AdLoader request when the slot has no ad and none is in flight, renders
 * the cached ad at once when one exists, and otherwise only leaves the new views for the pending
 * request. The listener callbacks read those shared views later and, except for the exit slot,
 * render only when currentScreen names their screen. populateAdView is the single rendering path:
 * it picks a template from a numeric code, fills the asset views and attaches the ad last.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

import app.connect.NetworkUtils

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.beldato.screencastforandroid.R

/**
 * Holds only the activity, which is used for the network check, the application context given to
 * AdLoader and the inflater; all other state is in the companion object, so two instances act on
 * the same slots.
 */
class NativeAdManager(private val activity: Activity) {

    /**
     * Each slot is a cached ad, a loading flag, a layout and a container. The ad and flag together
     * decide whether a load method requests, renders or waits. A slot's views are overwritten on
     * each online call, so callbacks render into whatever views were passed last.
     */
    companion object {
        var exitNativeAd: NativeAd? = null
        var exitAdLoading = false
        var guideNativeAd: NativeAd? = null
        var guideAdLoading = false
        var homeNativeAd: NativeAd? = null
        var homeAdLoading = false
        var languageNativeAd: NativeAd? = null
        var languageAdLoading = false
        var innerNativeAd: NativeAd? = null
        var innerAdLoading = false
        /**
         * Template code used by every slot except exit. It starts at 0, so until something sets
         * it, guide, home, inner, language and settings hide their layouts instead of rendering.
         */
        var layoutType = 0
        /**
         * Compared against the literals Guide, Home, Inner, Language and Settings. A callback
         * whose screen no longer matches still shows the layout and hides its shimmer, but fills
         * nothing and keeps the ad cached.
         */
        var currentScreen: String = ""
        var exitLayout: ConstraintLayout? = null
        var exitContainer: FrameLayout? = null
        var homeLayout: ConstraintLayout? = null
        var homeContainer: FrameLayout? = null
        var guideLayout: ConstraintLayout? = null
        var guideContainer: FrameLayout? = null
        var innerLayout: ConstraintLayout? = null
        var innerContainer: FrameLayout? = null
        var languageLayout: ConstraintLayout? = null
        var languageContainer: FrameLayout? = null
    }


    /**
     * Offline calls return without touching any view or state. A matching call has to be made
     * again once connected. Null views preload the ad for a later call with views.
     */
    fun loadExitAd(
        adLayoutCon: ConstraintLayout?,
        adLayoutFL: FrameLayout?,
        nativeAdId: String
    ) {
        // Stays null unless a new request is built below, so the final loadAd runs at most once
        // per call and never on the cached or pending paths.
        var adLoader: AdLoader? = null
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Views are stored before the branch, so a call made while a request is pending
            // redirects that request's result to these views.
            exitLayout = adLayoutCon
            exitContainer = adLayoutFL
            // A null ad with the flag down means nothing is cached or in flight. A null ad with
            // the flag up falls through both branches, and the call only updates the stored views.
            if (exitNativeAd == null && !exitAdLoading) {
                Log.i("native_ad_log", "Exit Native AD: Called with ID: $nativeAdId")
                // forNativeAd stores the ad in the shared slot; the listener below reads it back
                // from there rather than receiving it as a parameter.
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad: NativeAd ->
                        exitNativeAd = ad
                    }.withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Exit Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            // Unlike the other slots, exit hides its layout on failure without
                            // checking currentScreen.
                            exitAdLoading = false
                            exitLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Exit Native AD: Loaded")
                            exitAdLoading = false
                            // Looked up inside the stored layout, so this is the shimmer of the
                            // views passed most recently, not necessarily of the call that started
                            // the request.
                            val loadingShimmer =
                                exitLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            // Reads the slot filled by forNativeAd. If it is null and the chosen
                            // template has a headline view, populateAdView hides the layout and
                            // container again.
                            val nativeAd: NativeAd? = exitNativeAd
                            exitLayout?.visibility = View.VISIBLE
                            exitContainer?.visibility = View.VISIBLE
                            exitContainer?.let {
                                // Exit picks its own template and ignores the shared layoutType
                                // and currentScreen: 3 when AdSettings.adLoadCount is 0, otherwise
                                // 4. For example, adLoadCount 2 renders admob_native_2_b.
                                val layoutType = if (AdSettings.adLoadCount == 0) 3 else 4
                                populateAdView(
                                    nativeAd,
                                    exitLayout,
                                    exitContainer,
                                    layoutType,
                                    loadingShimmer
                                )
                            }
                        }

                        // Exit keeps its ad after an impression, so later calls render the same
                        // cached ad again; home does the same, while guide, inner and the language
                        // slot clear theirs.
                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Exit Native AD: onAdImpression: ")
                        }
                    })
                // Raised before loadAd runs, so a callback that lowers it always comes after. A
                // failed request lowers it with the ad still null, which lets the next call retry.
                exitAdLoading = true
                adLoader = builder.build()
            } else if (exitNativeAd != null) {
                // Cached path: renders at once with no network request.
                val exitNativeAdLocal: NativeAd? = exitNativeAd
                // These are the same objects just stored in exitLayout and exitContainer, so the
                // shimmer lookup below finds the shimmer inside them.
                adLayoutCon?.visibility = View.VISIBLE
                adLayoutFL?.visibility = View.VISIBLE
                val loadingShimmer = exitLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                loadingShimmer?.visibility = View.GONE
                val layoutType = if (AdSettings.adLoadCount == 0) 3 else 4
                populateAdView(
                    exitNativeAdLocal,
                    exitLayout,
                    exitContainer,
                    layoutType,
                    loadingShimmer
                )
            }
            if (adLoader != null) {
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }


    /**
     * Same flow as loadExitAd, but rendering needs currentScreen to be Guide and uses the shared
     * layoutType. The ad is dropped after its first impression, so the next call requests a new
     * one. The views are non-null, so this slot cannot be preloaded without views.
     */
    fun loadGuideAd(
        adLayoutCon: ConstraintLayout,
        adLayoutFL: FrameLayout,
        nativeAdId: String
    ) {
        var adLoader: AdLoader? = null

        // When offline, nothing is stored, rendered or requested.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            guideLayout = adLayoutCon
            guideContainer = adLayoutFL
            if (guideNativeAd == null && !guideAdLoading) {
                Log.i("native_ad_log", "Guide Native AD: Called with ID: $nativeAdId")
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad ->
                        guideNativeAd = ad
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Guide Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            guideAdLoading = false
                            // A failure hides the layout only if the user is still on the guide
                            // screen.
                            if (currentScreen == "Guide") guideLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Guide Native AD: Loaded")
                            guideAdLoading = false
                            val loadingShimmer =
                                guideLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            val nativeAd: NativeAd? = guideNativeAd
                            // These lines run before the screen check, so the layout is shown and
                            // the shimmer hidden even when another screen is current, and then
                            // nothing is rendered into it.
                            guideLayout?.visibility = View.VISIBLE
                            guideContainer?.visibility = View.VISIBLE
                            guideContainer?.let {
                                if (currentScreen == "Guide") {
                                    // Copies the companion layoutType under a shadowing local
                                    // name. For example, 7 inflates admob_native_4_a, 0 hides the
                                    // guide layout, and an unlisted value such as 5 falls back to
                                    // the banner template.
                                    val layoutType = layoutType
                                    if (layoutType != 0) {
                                        populateAdView(
                                            nativeAd,
                                            guideLayout,
                                            guideContainer,
                                            layoutType,
                                            loadingShimmer
                                        )
                                    } else {
                                        guideLayout?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Guide Native AD: onAdImpression: ")
                            // Clearing after the first impression makes the next loadGuideAd call
                            // fetch a new ad instead of showing this one again.
                            guideNativeAd = null
                        }
                    })


                guideAdLoading = true
                adLoader = builder.build()


            } else if (guideNativeAd != null) {
                // Taken only when an ad is waiting. If the screen is not Guide it does nothing,
                // and the ad stays cached.
                val guideNativeAdLocal: NativeAd? = guideNativeAd

                if (currentScreen == "Guide") {
                    guideLayout?.visibility = View.VISIBLE
                    guideContainer?.visibility = View.VISIBLE
                    val loadingShimmer = guideLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                    loadingShimmer?.visibility = View.GONE
                    val layoutType = layoutType
                    if (layoutType != 0) {
                        populateAdView(guideNativeAdLocal, guideLayout, guideContainer, layoutType, loadingShimmer)
                    } else {
                        guideLayout?.visibility = View.GONE
                    }
                }

            }

            // Runs only when a new loader was built above; the loader is null when a cached ad was
            // rendered or a request is already pending.
            adLoader?.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Same flow as loadGuideAd for the screen name Home. Like the exit slot, it keeps its ad after
     * an impression, so the cached ad is rendered again on every later call made while on Home.
     */
    fun loadHomeAd(
        adLayoutCon: ConstraintLayout?,
        adLayoutFL: FrameLayout?,
        nativeAdId: String
    ) {
        var adLoader: AdLoader? = null

        if (NetworkUtils.isNetworkAvailable(activity)) {
            homeLayout = adLayoutCon
            homeContainer = adLayoutFL
            if (homeNativeAd == null && !homeAdLoading) {
                Log.i("native_ad_log", "Home Native AD: Called with ID: $nativeAdId")
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad: NativeAd ->
                        homeNativeAd = ad
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Home Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            homeAdLoading = false
                            if (currentScreen == "Home") homeLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Home Native AD: Loaded")
                            homeAdLoading = false
                            val loadingShimmer =
                                homeLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            val nativeAd: NativeAd? = homeNativeAd
                            homeLayout?.visibility = View.VISIBLE
                            homeContainer?.visibility = View.VISIBLE
                            // With a null container, as when called with null views, the ad is
                            // cached but not rendered until a later call passes views.
                            homeContainer?.let {
                                if (currentScreen == "Home") {
                                    val layoutType = layoutType
                                    if (layoutType != 0) {
                                        populateAdView(
                                            nativeAd,
                                            homeLayout,
                                            homeContainer,
                                            layoutType,
                                            loadingShimmer
                                        )
                                    } else {
                                        homeLayout?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Home Native AD: onAdImpression: ")
                        }
                    })

                homeAdLoading = true
                adLoader = builder.build()

            } else if (homeNativeAd != null) {
                val homeNativeAdLocal: NativeAd? = homeNativeAd

                if (currentScreen == "Home") {
                    homeLayout?.visibility = View.VISIBLE
                    homeContainer?.visibility = View.VISIBLE
                    val loadingShimmer = homeLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                    loadingShimmer?.visibility = View.GONE
                    val layoutType = layoutType
                    if (layoutType != 0) {
                        populateAdView(homeNativeAdLocal, homeLayout, homeContainer, layoutType, loadingShimmer)
                    } else {
                        homeLayout?.visibility = View.GONE
                    }
                }

            }

            adLoader?.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Same flow as loadGuideAd for the screen name Inner, including dropping the ad after an
     * impression.
     */
    fun loadInnerAd(
        adLayoutCon: ConstraintLayout,
        adLayoutFL: FrameLayout,
        nativeAdId: String
    ) {
        var adLoader: AdLoader? = null

        if (NetworkUtils.isNetworkAvailable(activity)) {
            innerLayout = adLayoutCon
            innerContainer = adLayoutFL

            if (innerNativeAd == null && !innerAdLoading) {
                Log.i("native_ad_log", "Inner Native AD: Called with ID: $nativeAdId")
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad: NativeAd ->
                        innerNativeAd = ad
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Inner Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            innerAdLoading = false
                            if (currentScreen == "Inner") innerLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Inner Native AD: Loaded")
                            innerAdLoading = false
                            val loadingShimmer =
                                innerLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            val nativeAd: NativeAd? = innerNativeAd
                            innerLayout?.visibility = View.VISIBLE
                            innerContainer?.visibility = View.VISIBLE
                            innerContainer?.let {
                                if (currentScreen == "Inner") {
                                    val layoutType = layoutType
                                    if (layoutType != 0) {
                                        populateAdView(
                                            nativeAd,
                                            innerLayout,
                                            innerContainer,
                                            layoutType,
                                            loadingShimmer
                                        )
                                    } else {
                                        innerLayout?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Inner Native AD: onAdImpression: ")
                            innerNativeAd = null
                        }
                    })

                innerAdLoading = true
                adLoader = builder.build()

            } else if (innerNativeAd != null) {
                val innerNativeAdLocal: NativeAd? = innerNativeAd

                // If a cached ad is waiting but currentScreen is not Inner, the call only updates
                // the stored views.
                if (currentScreen == "Inner") {
                    innerLayout?.visibility = View.VISIBLE
                    innerContainer?.visibility = View.VISIBLE
                    val loadingShimmer = innerLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                    loadingShimmer?.visibility = View.GONE
                    val layoutType = layoutType
                    if (layoutType != 0) {
                        populateAdView(innerNativeAdLocal, innerLayout, innerContainer, layoutType, loadingShimmer)
                    } else {
                        innerLayout?.visibility = View.GONE
                    }
                }

            }

            adLoader?.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Same flow as loadGuideAd for the screen name Language, with nullable views. Its ad, flag and
     * views are the same slot loadSettingsAd uses. An ad fetched for one screen can be rendered by
     * the other's next call, and a request pending from one blocks the other from starting its
     * own.
     */
    fun loadLanguageAd(
        adLayoutCon: ConstraintLayout?,
        adLayoutFL: FrameLayout?,
        nativeAdId: String
    ) {
        var adLoader: AdLoader? = null

        if (NetworkUtils.isNetworkAvailable(activity)) {
            languageLayout = adLayoutCon
            languageContainer = adLayoutFL

            if (languageNativeAd == null && !languageAdLoading) {
                Log.i("native_ad_log", "Languages OnBoarding Native AD: Called with ID: $nativeAdId")
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad: NativeAd ->
                        languageNativeAd = ad
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Languages OnBoarding Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            languageAdLoading = false
                            if (currentScreen == "Language") languageLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Languages OnBoarding Native AD: Loaded")
                            languageAdLoading = false
                            val loadingShimmer =
                                languageLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            val nativeAd: NativeAd? = languageNativeAd
                            languageLayout?.visibility = View.VISIBLE
                            languageContainer?.visibility = View.VISIBLE
                            languageContainer?.let {
                                // A request started here renders only if currentScreen is Language
                                // when it completes; if the user has moved to Settings, the ad
                                // stays cached for loadSettingsAd.
                                if (currentScreen == "Language") {
                                    val layoutType = layoutType
                                    if (layoutType != 0) {
                                        populateAdView(
                                            nativeAd,
                                            languageLayout,
                                            languageContainer,
                                            layoutType,
                                            loadingShimmer
                                        )
                                    } else {
                                        languageLayout?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Languages OnBoarding Native AD: onAdImpression: ")
                            // Clears the slot shared with settings, so both screens fetch anew
                            // after any impression.
                            languageNativeAd = null
                        }
                    })

                languageAdLoading = true
                adLoader = builder.build()

            } else if (languageNativeAd != null) {
                val languageNativeAdLocal: NativeAd? = languageNativeAd

                if (currentScreen == "Language") {
                    languageLayout?.visibility = View.VISIBLE
                    languageContainer?.visibility = View.VISIBLE
                    val loadingShimmer = languageLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                    loadingShimmer?.visibility = View.GONE
                    val layoutType = layoutType
                    if (layoutType != 0) {
                        populateAdView(languageNativeAdLocal, languageLayout, languageContainer, layoutType, loadingShimmer)
                    } else {
                        languageLayout?.visibility = View.GONE
                    }
                }

            }

            adLoader?.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Shares the language slot but checks for the screen name Settings and logs under its own
     * label; otherwise it follows loadLanguageAd step by step.
     */
    fun loadSettingsAd(
        adLayoutCon: ConstraintLayout,
        adLayoutFL: FrameLayout,
        nativeAdId: String
    ) {
        var adLoader: AdLoader? = null

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // these variables are being used for both language in onboarding and settings
            languageLayout = adLayoutCon
            languageContainer = adLayoutFL

            if (languageNativeAd == null && !languageAdLoading) {
                Log.i("native_ad_log", "Settings Native AD: Called with ID: $nativeAdId")
                val builder = AdLoader.Builder(activity.applicationContext, nativeAdId)
                    .forNativeAd { ad: NativeAd ->
                        languageNativeAd = ad
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.i(
                                "native_ad_log",
                                "Settings Native AD: Failed to Load with error: code: ${adError.code}, message: ${adError.message}"
                            )
                            languageAdLoading = false
                            if (currentScreen == "Settings") languageLayout?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            Log.i("native_ad_log", "Settings Native AD: Loaded")
                            languageAdLoading = false
                            val loadingShimmer =
                                languageLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                            loadingShimmer?.visibility = View.GONE
                            val nativeAd: NativeAd? = languageNativeAd
                            languageLayout?.visibility = View.VISIBLE
                            languageContainer?.visibility = View.VISIBLE
                            languageContainer?.let {
                                // Only the check of the listener that started the request applies.
                                // A request started here renders only on Settings, and one started
                                // by loadLanguageAd renders only on Language, whichever screen
                                // stored its views last.
                                if (currentScreen == "Settings") {
                                    val layoutType = layoutType
                                    if (layoutType != 0) {
                                        populateAdView(
                                            nativeAd,
                                            languageLayout,
                                            languageContainer,
                                            layoutType,
                                            loadingShimmer
                                        )
                                    } else {
                                        languageLayout?.visibility = View.GONE
                                    }
                                }
                            }
                        }

                        override fun onAdImpression() {
                            Log.i("native_ad_log", "Settings Native AD: onAdImpression: ")
                            languageNativeAd = null
                        }
                    })

                languageAdLoading = true
                adLoader = builder.build()

            } else if (languageNativeAd != null) {
                val languageNativeAdLocal: NativeAd? = languageNativeAd

                if (currentScreen == "Settings") {
                    languageLayout?.visibility = View.VISIBLE
                    languageContainer?.visibility = View.VISIBLE
                    val loadingShimmer = languageLayout?.findViewById<ShimmerFrameLayout>(R.id.loading_ad)
                    loadingShimmer?.visibility = View.GONE
                    val layoutType = layoutType
                    if (layoutType != 0) {
                        populateAdView(languageNativeAdLocal, languageLayout, languageContainer, layoutType, loadingShimmer)
                    } else {
                        languageLayout?.visibility = View.GONE
                    }
                }

            }

            adLoader?.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Renders one ad into one container. It inflates the template chosen by adsLayout, swaps it
     * into the container, binds asset views by id, fills each from the ad and then hands the ad to
     * the view. Every argument but adsLayout may be null; a null ad, or one without a headline,
     * hides the layout and container when the template has a headline view.
     */
    @SuppressLint("InflateParams")
    fun populateAdView(
        nativeAd: NativeAd?,
        layout: ConstraintLayout?,
        container: FrameLayout?,
        adsLayout: Int,
        loadingLayout: ShimmerFrameLayout?
    ) {
        // Inflating from the activity gives the templates the activity's theme.
        val inflater: LayoutInflater = LayoutInflater.from(activity)

        // adsLayout is a template code; codes without a template of their own use the banner
        val adView: NativeAdView = when (adsLayout) {
            // With no parent, the root's layout_ attributes are ignored, and addView below gives
            // it default FrameLayout parameters. The cast throws ClassCastException if a
            // template's root is not a NativeAdView.
            3 -> inflater.inflate(R.layout.admob_native_2_a, null) as NativeAdView
            4 -> inflater.inflate(R.layout.admob_native_2_b, null) as NativeAdView
            7 -> inflater.inflate(R.layout.admob_native_4_a, null) as NativeAdView
            8 -> inflater.inflate(R.layout.admob_native_4_b, null) as NativeAdView
            11 -> inflater.inflate(R.layout.admob_native_7_a, null) as NativeAdView
            12 -> inflater.inflate(R.layout.new_updated_layout_7b, null) as NativeAdView
            14 -> inflater.inflate(R.layout.admob_native_card_a, null) as NativeAdView
            15 -> inflater.inflate(R.layout.admob_native_card_b, null) as NativeAdView
            else -> inflater.inflate(R.layout.admob_native_banner, null) as NativeAdView
        }

        // Clearing the container means a re-render replaces the previous ad view rather than
        // stacking a second one beside it.
        loadingLayout?.visibility = View.GONE
        container?.visibility = View.VISIBLE
        container?.removeAllViews()
        container?.addView(adView)


        // Registered only if the template has an ad_media view, so templates without one show no
        // media.
        val mediaView: MediaView? = adView.findViewById(R.id.ad_media)
        if (mediaView != null) {
            adView.mediaView = mediaView
        }

        // findViewById returns null for ids the template lacks, and each null asset view skips its
        // block below.
        adView.apply {
            headlineView = findViewById(R.id.ad_headline)
            bodyView = findViewById(R.id.ad_body)
            callToActionView = findViewById(R.id.ad_call_to_action)
            iconView = findViewById(R.id.ad_app_icon)
        }


        // A missing headline is treated as no ad: the whole layout and container are hidden,
        // although the inflated view stays inside the container.
        if (adView.headlineView != null) {
            if (nativeAd?.headline == null) {
                layout?.visibility = View.GONE
                container?.visibility = View.GONE
                loadingLayout?.visibility = View.GONE
                (adView.headlineView as TextView?)?.setText("")
                adView.headlineView?.visibility = View.INVISIBLE
            } else {
                (adView.headlineView as TextView?)?.setText(nativeAd.headline)
                (adView.headlineView as TextView?)?.isSelected = true
                adView.headlineView?.visibility = View.VISIBLE
            }
        }

        // A missing body keeps its space through INVISIBLE, whereas a missing icon below is
        // removed with GONE.
        if (adView.bodyView != null) {
            if (nativeAd?.body == null) {
                (adView.bodyView as TextView?)?.setText("")
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView?)?.setText(nativeAd.body)
            }
        }

        // Without a call to action, both the text and its rounded background (call_to_action_bg,
        // if the template has one) are hidden.
        if (adView.callToActionView != null) {
            if (nativeAd?.callToAction == null) {
                (adView.callToActionView as TextView?)?.setText("")
                adView.callToActionView?.visibility = View.INVISIBLE
                val roundedBtn = adView.findViewById<ImageFilterView?>(R.id.call_to_action_bg)
                roundedBtn?.visibility = View.INVISIBLE
            } else {
                val roundedBtn = adView.findViewById<ImageFilterView?>(R.id.call_to_action_bg)
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as TextView).setText(nativeAd.callToAction)

                // sheetScale is used as the corner roundness only when it lies in 0.0..1.0. For
                // example, 0.5 gives 0.5f, while 1.5 or -0.1 leave the template's value.
                if (AdSettings.sheetScale in 0.0..1.0 && roundedBtn != null) {
                    roundedBtn.roundPercent = AdSettings.sheetScale.toFloat()
                }

                // headerText is read as a colour string. Color.parseColor throws
                // IllegalArgumentException on text it cannot parse, and the catch then keeps the
                // template's background.
                if (!AdSettings.headerText.isNullOrBlank() && roundedBtn != null) {
                    try {
                        roundedBtn.setBackgroundColor(Color.parseColor(AdSettings.headerText))
                    } catch (e: Exception) {
                        // Invalid color string, ignore
                    }
                }

                // subHeaderText sets the call-to-action text colour in the same way and is ignored
                // when it cannot be parsed.
                if (!AdSettings.subHeaderText.isNullOrBlank()) {
                    try {
                        (adView.callToActionView as TextView).setTextColor(Color.parseColor(AdSettings.subHeaderText))
                    } catch (e: Exception) {
                        // Invalid color string, ignore
                    }
                }
            }
        }


        // A missing icon is removed with GONE so it takes no space.
        if (adView.iconView != null) {
            if (nativeAd?.icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
                (adView.iconView as ImageView).visibility = View.VISIBLE
            }
        }


        // advertiserView is not bound in the apply block above.
        if (adView.advertiserView != null) {
            if (nativeAd?.advertiser == null) {
                (adView.advertiserView as TextView?)?.setText("")
                adView.advertiserView?.visibility = View.GONE
            } else {
                (adView.advertiserView as TextView?)?.setText(nativeAd.advertiser)
                (adView.advertiserView as TextView).visibility = View.GONE
            }
        }


        // The ad is attached last, after every asset view is registered and filled; a null ad
        // leaves the view without one.
        nativeAd?.let {
            adView.setNativeAd(it)
        }
    }

}
