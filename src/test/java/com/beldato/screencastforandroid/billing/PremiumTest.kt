package com.beldato.screencastforandroid.billing

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdSettings
import app.ads.InterstitialHelper
import app.ads.NativeAdManager
import app.click.PremiumState
import app.connect.ThrottledClick
import com.android.billingclient.api.BillingClient
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.funsol.iap.billing.FunSolBillingHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.beldato.screencastforandroid.find

/** Premium plans and what premium changes: home → premium screen → buy, the variant AdSettings picks, premium gating. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        ThrottledClick.lastClickTime = 0 // each test's clock starts anew; the last tap's time is process-wide
    }

    @After
    fun tearDown() {
        controller?.destroy()
        stopKoin()
        // The billing stand-in and PremiumState live for the whole test JVM: take back this test's purchase.
        (BillingClient::class.java.getDeclaredField("grantedTokens").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (f in listOf("subsPurchases", "inAppPurchases")) {
            FunSolBillingHelper::class.java.getDeclaredField(f).apply { isAccessible = true }.set(null, emptyList<Any>())
        }
        PremiumState::class.java.getDeclaredMethod("refresh").apply { isAccessible = true }.invoke(PremiumState)
        MobileAds.setTestFill(false)
        AdSettings.adEnabled = false
        AdSettings.adClickCount = 0
    }

    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun dest() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .navController.currentDestination?.id


    private fun tap(id: Int) {
        var v = find(id) ?: throw AssertionError("not shown: " + RuntimeEnvironment.getApplication().resources.getResourceEntryName(id))
        while (!v.isClickable && v.parent is View) v = v.parent as View // a touch goes to the clickable row
        v.performClick()
        pass(1100) // past the screens' click throttles
    }

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        pass(3000)
    }

    /** Launcher → splash → language (first run) → home; closes the offer premium screen home opens on its first visit. */
    private fun startAtHome() {
        launch()
        tap(R.id.languageRadioBtn)
        tap(R.id.btnContinue)
        if (dest() == R.id.premiumFragment) tap(R.id.prem_close)
        assertEquals(R.id.homeFragmentUpdated, dest())
    }

    @Test
    fun eachPlanBoughtUnpaidSaysSoAndAdsStay() {
        MobileAds.setTestFill(true)
        startAtHome()
        tap(R.id.prem_btn)
        assertEquals(R.id.premiumFragment, dest())
        for (plan in listOf(R.id.yearlyBtn, R.id.monthlyBtn, R.id.lifetimeBtn)) {
            ShadowToast.reset()
            tap(plan)
            tap(R.id.continue_btn)
            assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast())
            assertFalse(PremiumState.isPremium)
            assertEquals(R.id.premiumFragment, dest())
        }
        controller!!.get().onBackPressedDispatcher.onBackPressed() // its callback keeps the screen
        pass(500)
        assertEquals(R.id.premiumFragment, dest())
        tap(R.id.prem_close)
        assertEquals(R.id.homeFragmentUpdated, dest())
        assertTrue(find(R.id.prem_btn) != null)
        assertTrue(find(R.id.admob_native_container)?.let { it is ViewGroup && it.getChildAt(0) is NativeAdView } == true)
    }

    @Test
    fun adSettingsPickThePremiumScreenAndEachClosesUnpaid() {
        startAtHome()
        val variants = listOf(
            Triple(true, 3, R.id.premiumFragment5), Triple(false, 0, R.id.premiumFragment),
            Triple(false, 1, R.id.premiumFragment1), Triple(false, 2, R.id.premiumFragment2),
            Triple(false, 3, R.id.premiumFragment3), Triple(false, 4, R.id.premiumFragment4),
            Triple(false, 9, R.id.premiumFragment3),
        )
        for ((enabled, count, screen) in variants) {
            AdSettings.adEnabled = enabled
            AdSettings.adClickCount = count
            tap(R.id.prem_btn)
            assertEquals("adEnabled=$enabled adClickCount=$count", screen, dest())
            if (screen == R.id.premiumFragment4 || screen == R.id.premiumFragment5) { // yearly selected: its card's line marked
                val color = { id: Int -> ((find(id) as View).background as ColorDrawable).color }
                assertEquals(controller!!.get().getColor(R.color.new_reddish), color(R.id.lineView))
                assertEquals(controller!!.get().getColor(R.color.card_stroke_color), color(R.id.lineView2))
            }
            if (screen == R.id.premiumFragment5) { // monthly, then yearly again: only the yearly card's texts marked
                tap(R.id.cardMontly)
                tap(R.id.cardYearly)
                val (red, black) = listOf(R.color.new_reddish, R.color.black).map { controller!!.get().getColor(it) }
                assertEquals(listOf(red, red, black, black),
                    listOf(R.id.tvYearly, R.id.tvYearlyPrice, R.id.tvMontly, R.id.tvMonthlyPrice).map { (find(it) as TextView).currentTextColor })
            }
            ShadowToast.reset()
            tap(R.id.continue_btn)
            assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast())
            tap(R.id.prem_close)
            assertEquals(R.id.homeFragmentUpdated, dest())
        }
    }

    @Test
    fun ownPurchaseUnlocksTheSettingAndHidesAds() {
        startAtHome()
        tap(R.id.castToPCIFV)
        tap(R.id.streamSettings)
        tap(R.id.streamBrowserSettings)
        assertEquals(R.id.settingsFragment, dest())
        val slow = R.id.cl_fragment_settings_notify_slow_connections
        tap(slow) // locked: asks for premium
        assertEquals(R.id.premiumFragment, dest())

        BillingClient.grantPurchaseForTest(PremiumState.LIFETIME)
        tap(R.id.lifetimeBtn)
        tap(R.id.continue_btn) // the app's own purchase path
        assertTrue(PremiumState.isPremium)
        assertEquals(R.id.settingsFragment, dest()) // the premium screen closes itself

        assertTrue(find(R.id.notify_premium_check) == null)
        tap(slow)
        assertEquals(R.id.settingsFragment, dest())
        assertTrue((find(R.id.cb_fragment_settings_notify_slow_connections) as CheckBox).isChecked)

        controller!!.destroy() // the app opened again: home shows no ads, and none is loaded
        MobileAds.setTestFill(true)
        launch()
        if (dest() == R.id.premiumFragment) tap(R.id.prem_close)
        assertEquals(R.id.homeFragmentUpdated, dest())
        assertTrue(InterstitialHelper.cachedInterstitial == null && NativeAdManager.homeNativeAd == null)
        assertTrue(find(R.id.prem_btn) == null)
        assertTrue(find(R.id.adLayout) == null)
    }
}
