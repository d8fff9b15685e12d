/*
 * Drives MainActivity under Robolectric to check when interstitials show and how a native-ad space
 * behaves while it loads. Each test starts the app with launch() and advances the main looper with
 * pass() so that timed work runs, such as the splash, ad loads and the loading dialog. It then
 * reads navigation destinations, the InterstitialHelper and NativeAdManager fields, and the logged
 * ad impressions. Those helpers, the ad test-fill switch, the billing grants and PremiumState are
 * all process-wide. So setUp clears the click throttle and turns fill on, and tearDown must reset
 * every one of them, or the next test starts with cached ads, loading flags or premium still set.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import app.click.PremiumState
import app.connect.ThrottledClick
import com.android.billingclient.api.BillingClient
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.funsol.iap.billing.FunSolBillingHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import com.beldato.screencastforandroid.find

/** The ad rules the screens rest on: the interstitial cap, premium, consent and offline; native-ad placeholders. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    /**
     * Set by launch(). tearDown destroys the activity only if a test launched one, and dest()
     * assumes this is non-null.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Resets the shared click throttle, so this test's first tap is judged from zero and not
        // from an earlier test's last tap.
        ThrottledClick.lastClickTime = 0
        // Ad requests fill while this is on. The native-ad test turns it off and on again for each
        // of its rounds.
        MobileAds.setTestFill(true)
    }

    @After
    fun tearDown() {
        // The activity goes first. stopKoin then lets the next launch start Koin again, because
        // starting Koin while one is already running fails.
        controller?.destroy()
        stopKoin()
        // Ads, the billing stand-in and PremiumState live for the whole test JVM: drop what this test left.
        MobileAds.setTestFill(false)
        // Clears both caches, both loading flags, the showing flag and lastShownTime, so the next
        // test's cap counts from zero.
        InterstitialHelper.apply {
            cachedInterstitial = null; cachedUncappedInterstitial = null
            isLoadingCapped = false; isLoadingUncapped = false; isShowing = false; lastShownTime = 0
        }
        // A native slot left filled, or left marked as loading, would change what the next test's
        // loads do.
        NativeAdManager.apply {
            exitNativeAd = null; homeNativeAd = null; languageNativeAd = null; guideNativeAd = null; innerNativeAd = null
            exitAdLoading = false; homeAdLoading = false; languageAdLoading = false; guideAdLoading = false; innerAdLoading = false
        }
        LoadingDialogHelper.loadingDialog = null
        (BillingClient::class.java.getDeclaredField("grantedTokens").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // These purchase lists are private and static, so reflection empties them. Together with
        // the cleared grants, this drops the lifetime purchase made by the interstitial test.
        for (f in listOf("subsPurchases", "inAppPurchases")) {
            FunSolBillingHelper::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, emptyList<Any>())
        }
        // refresh is private. Calling it after the purchases are gone recomputes PremiumState, so
        // isPremium is read again from the emptied lists.
        PremiumState::class.java.getDeclaredMethod("refresh").apply { isAccessible = true }.invoke(PremiumState)
    }

    /**
     * Runs every task posted to the main looper that falls due within ms of looper time.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Id of the nav graph's current screen, or null before the graph has one.
     */
    private fun dest() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .navController.currentDestination?.id
    private fun tap(id: Int) {
        // The id is looked up among the shown views of every window, top window first, so a
        // dialog's view wins over one beneath it. The !! fails the test if nothing with that id is
        // shown.
        var v = find(id)!!
        // Climbs to the nearest clickable ancestor, since the click listener may sit on a row
        // around the view that carries the id.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        // 1100 ms lets the click's navigation, ad check and any dialog run before the next step.
        pass(1100)
    }
    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // Starts from the launcher intent, as a tap on the app icon would, so the splash runs
        // first.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // 3 s lets the splash finish. The first test expects one interstitial and the language
        // screen by then.
        pass(3000)
        return controller!!.get()
    }
    /**
     * Counts onAdImpression messages under that tag. The log keeps growing during a test, so the
     * asserts compare running totals.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("interstitial_ad_log").count { it.msg == "onAdImpression" }

    @Test
    fun movingBetweenScreensTheNextScreenComesAndOneAdShowsInsideTheCap() {
        launch()
        assertEquals(R.id.languageFragment, dest()) // after the splash's ad
        assertEquals(1, interstitialsShown())
        tap(R.id.languageRadioBtn)
        tap(R.id.btnContinue)
        // The premium offer may follow the language choice. Closing it reaches home in either
        // case.
        if (dest() == R.id.premiumFragment) tap(R.id.prem_close)
        assertEquals(R.id.homeFragmentUpdated, dest())
        tap(R.id.btn_settings)
        assertEquals(R.id.appSettingsFragment, dest())
        assertEquals(1, interstitialsShown()) // both moves inside the cap: no ad tried
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        pass(22_000) // the next ad is loaded 8 s before the cap ends
        // Moving lastShownTime back by the load delay plus one second puts the cap in the past
        // without waiting. For example, a 30 s delay moves it back 31 000 ms.
        InterstitialHelper.lastShownTime -= (AdSettings.adLoadDelaySeconds + 1) * 1000L // the cap has passed
        tap(R.id.castToPCIFV)
        assertEquals(R.id.streamFragment, dest())
        // The second impression shows that the ad loaded during the wait was used on this move.
        assertEquals(2, interstitialsShown())
    }

    @Test
    fun interstitialSkippedInsideTheCapWithoutConsentOfflineAndForPremium() {
        val activity = launch()
        // Loads one ad into the capped cache. The completion callback is not needed here.
        InterstitialHelper.loadInterstitial(activity, "id", {})
        pass(100)
        assertNotNull(InterstitialHelper.cachedInterstitial)
        var finished = 0
        fun show() = InterstitialHelper.showAndLoadInterstitial(activity) { finished++ }
        // Kept so the test can prove that the three skipped shows below leave this same ad cached.
        val ad = InterstitialHelper.cachedInterstitial

        InterstitialHelper.lastShownTime = System.currentTimeMillis() - 10_000 // inside the cap
        // A skipped show runs the screen's step at once, so finished rises by one for each call.
        show()
        assertEquals(1, finished)
        // From here on the show is past the cap, so only the missing consent and then the offline
        // network can skip the next two shows.
        InterstitialHelper.lastShownTime = System.currentTimeMillis() - (AdSettings.adLoadDelaySeconds + 1) * 1000L
        MainActivity.consentGiven = false
        show()
        assertEquals(2, finished)
        MainActivity.consentGiven = true
        // The ConnectivityManager shadow lets the test take the default network down and bring it
        // back.
        val network = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        network.setDefaultNetworkActive(false)
        show()
        assertEquals(3, finished)
        network.setDefaultNetworkActive(true)
        assertTrue(ad === InterstitialHelper.cachedInterstitial && LoadingDialogHelper.loadingDialog == null) // nothing tried

        show() // past the cap, with consent, online: shown, then the screen's step
        assertTrue(LoadingDialogHelper.loadingDialog!!.isShowing)
        // While the loading dialog is up, the step has not run yet. 800 ms lets the ad show; after
        // that the step runs, the cache empties and lastShownTime is set to now.
        assertEquals(3, finished)
        pass(800)
        assertEquals(4, finished)
        assertNull(InterstitialHelper.cachedInterstitial)
        // Under 5 s since lastShownTime proves the time was set by this show and not left from
        // before.
        assertTrue(InterstitialHelper.secondsSince(InterstitialHelper.lastShownTime) < 5)
        assertNull(LoadingDialogHelper.loadingDialog)

        InterstitialHelper.loadInterstitial(activity, "id", {})
        pass(100)
        // Zero puts the last show far in the past, so only the pause below can stop this show.
        InterstitialHelper.lastShownTime = 0
        show()
        controller!!.pause() // the user leaves during the wait: no ad, and the screen's step still runs
        pass(800)
        assertEquals(5, finished)
        assertTrue(MainActivity.canShowAds && !InterstitialHelper.isShowing)
        controller!!.resume()

        // The grant makes the app's own lifetime purchase path succeed. tearDown clears it.
        BillingClient.grantPurchaseForTest(PremiumState.LIFETIME)
        PremiumState.purchaseLifetime(activity) // the app's own purchase path
        pass(100)
        assertTrue(PremiumState.isPremium)
        InterstitialHelper.lastShownTime = 0
        // With premium, show skips the ad and runs the step at once. The cached ad stays and no
        // dialog opens.
        show()
        assertEquals(6, finished)
        assertTrue(InterstitialHelper.cachedInterstitial != null && LoadingDialogHelper.loadingDialog == null)
        // Emptying the cache first makes the next load's result visible: for premium no load
        // starts and nothing is cached.
        InterstitialHelper.cachedInterstitial = null
        InterstitialHelper.loadInterstitial(activity, "id", {})
        pass(100)
        assertFalse(InterstitialHelper.isLoadingCapped || InterstitialHelper.cachedInterstitial != null) // premium loads none
    }

    @Test
    fun nativeAdSpaceShowsItsPlaceholderThenHidesOnNoFillOrFills() {
        val activity = launch()
        // Both values are read by NativeAdManager when it builds the ad, and they stay set for
        // both rounds.
        NativeAdManager.currentScreen = "Home"
        NativeAdManager.layoutType = 12
        // The first round has no fill and the second has fill. Each round builds fresh views, so
        // the rounds share nothing.
        for (fill in listOf(false, true)) {
            MobileAds.setTestFill(fill)
            val layout = ConstraintLayout(activity)
            // The shimmer carries R.id.loading_ad, which is how the manager finds the placeholder
            // inside the layout.
            val shimmer = ShimmerFrameLayout(activity).apply { id = R.id.loading_ad }
            val container = FrameLayout(activity)
            layout.addView(shimmer)
            layout.addView(container)
            NativeAdManager(activity).loadHomeAd(layout, container, "id")
            assertTrue(layout.visibility == View.VISIBLE && shimmer.visibility == View.VISIBLE) // the placeholder while loading
            // 100 ms lets the load finish. With no fill the whole layout is hidden; with fill the
            // placeholder goes and the ad view becomes the container's first child.
            pass(100)
            if (!fill) {
                assertEquals(View.GONE, layout.visibility)
            } else {
                assertTrue(layout.visibility == View.VISIBLE && shimmer.visibility == View.GONE)
                assertTrue(container.getChildAt(0) is NativeAdView)
            }
        }
    }
}
