/*
 * Launches MainActivity under Robolectric and drives the browser-stream screen and the settings
 * pager, checking the screen, the values stored in the SettingsViewModel taken from Koin, and real
 * HTTP answers on local ports. launch() opens a destination, settingsPage() picks a tab, and tap()
 * and until() move the looper forward between steps. MainActivity.appController, the billing
 * grants and PremiumState are static, so setUp and tearDown clear them around every test. The
 * colour test builds its own HttpServer rather than going through the screen.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.PremiumState
import app.server.HttpServer
import assist.NetInterface
import billing.BillingRepository
import com.android.billingclient.api.BillingClient
import com.funsol.iap.billing.FunSolBillingHelper
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import control.ServiceCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import settings.SettingsViewModel
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.Socket
import java.net.URL
import java.time.Duration
import com.beldato.screencastforandroid.find

/**
 * Browser streaming: start serves the page at the address the screen shows, a new port moves it, stop ends it;
 * its settings pages (premium-locked image rows, the crop sheet, rows that follow their switches, the page colour).
 */
@RunWith(RobolectricTestRunner::class)
class StreamFragmentTest {
    /**
     * Set by launch() and destroyed in tearDown.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The stream controller lives as long as the process: start from none.
        MainActivity.appController?.destroy()
        // The static controller is cleared before each test so none is carried over from an
        // earlier one.
        MainActivity.appController = null
    }

    @After
    fun tearDown() {
        // The activity is destroyed before the static controller; Koin is stopped last so the next
        // launch can start it again.
        controller?.destroy()
        MainActivity.appController?.destroy()
        MainActivity.appController = null
        stopKoin()
        // The billing stand-in and PremiumState live for the whole test JVM: take back this test's purchase.
        (BillingClient::class.java.getDeclaredField("grantedTokens").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The helper's purchase list is emptied so refresh() finds no purchase.
        FunSolBillingHelper::class.java.getDeclaredField("inAppPurchases").apply { isAccessible = true }.set(null, emptyList<Any>())
        // Runs after both clears, so PremiumState reads them as they now stand.
        PremiumState::class.java.getDeclaredMethod("refresh").apply { isAccessible = true }.invoke(PremiumState)
    }

    /** Runs the main looper (and lets the server's threads work) until [done]. */
    private fun until(done: () -> Boolean) {
        // Up to 200 rounds, each advancing the looper 100 ms and sleeping 50 ms of real time,
        // gives at most 20 s of looper time and about 10 s of sleeping. The check runs after each
        // advance.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    /**
     * Returns the status and the body text. For an error status, HttpURLConnection throws from
     * inputStream instead of returning.
     */
    private fun get(url: String): Pair<Int, String> =
        (URL(url).openConnection() as HttpURLConnection).run { responseCode to inputStream.reader().readText() }

    /**
     * Only a refused connection passes. An answer of any kind fails, and other exceptions
     * propagate.
     */
    private fun assertRefused(url: String) {
        try {
            get(url)
            fail("still serving at $url")
        } catch (expected: ConnectException) {
        }
    }

    /**
     * Resolved from the global Koin context on every access, so it follows whichever context is
     * running.
     */
    private val settings get() = GlobalContext.get().get<SettingsViewModel>()

    /** The app started from its launcher and taken to [destination]. */
    private fun launch(destination: Int): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val c = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        controller = c
        // Five seconds of looper time let start-up settle before the nav controller is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        (c.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(destination)
        shadowOf(Looper.getMainLooper()).idle()
        return c.get()
    }

    /** The browser-mirror settings on [page]: 0 interface, 1 security, 2 network, 3 image. */
    private fun settingsPage(page: Int) {
        // Jumps without smooth scrolling; the second that follows lets the page's views load.
        controller!!.get().findViewById<ViewPager2>(R.id.vpFragmentSettings).setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }


    private fun tap(id: Int) {
        // Fails with NullPointerException if the view cannot be found.
        find(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * Covers both dialog layouts: whichever title view is present supplies the text.
     */
    private fun title(): String? = (find(R.id.tvTitleNew) ?: find(R.id.dialog_frames_title))?.let { (it as TextView).text.toString() }

    @Test
    fun startServesThePageAtTheShownAddressAndStopEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Localhost-only on port 18080 makes the shown address the loopback one checked below.
        runBlocking { settings.setEnableLocalhost(true); settings.setLocalhostOnly(true); settings.setServerPort(18080) }
        val activity = launch(R.id.streamFragment)

        val startButton = activity.findViewById<TextView>(R.id.streamStartBtn)
        startButton.performClick()
        // The address row appears only once the server is up.
        until { activity.findViewById<TextView?>(R.id.item_device_ip_tv) != null }
        val url = activity.findViewById<TextView>(R.id.item_device_ip_tv).text.toString()
        assertEquals("http://127.0.0.1:18080", url)
        // The screen capture is asked for and granted (there is no real capture here).
        val request = shadowOf(activity).nextStartedActivityForResult
        val projectionManager = activity.getSystemService(MediaProjectionManager::class.java)
        // Compares components because the capture intent is built fresh on each call.
        assertEquals(projectionManager.createScreenCaptureIntent().component, request.intent.component)
        // The empty result intent is accepted as the capture grant.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        // The stream service comes up with its notification and is handed the capture.
        val service = Robolectric.buildService(ForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals(BillingRepository.NOTIFICATION_ID, shadowOf(service.get()).lastForegroundNotificationId)
        // The next intent is the Connect command, matched by action and delivered by hand as start
        // id 2.
        val connect = shadowOf(app).nextStartedService
        assertEquals(ServiceCommand.Connect(Intent()).action, connect.action)
        service.get().onStartCommand(connect, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()

        get(url).let { assertEquals(200, it.first); assertTrue(it.second, it.second.contains("/stream.mjpeg")) }
        // A browser on the stream shows among the connected ones.
        Socket("127.0.0.1", 18080).use { browser ->
            browser.getOutputStream().write("GET /stream.mjpeg HTTP/1.1\r\nHost: phone\r\n\r\n".toByteArray())
            until { activity.findViewById<TextView>(R.id.clientsCount).text.toString() == "1" }
        }

        // A new port in the settings moves the running server.
        runBlocking { settings.setServerPort(18082) }
        until { runCatching { get("http://127.0.0.1:18082").first == 200 }.getOrDefault(false) }
        until { activity.findViewById<TextView>(R.id.item_device_ip_tv).text.toString() == "http://127.0.0.1:18082" }
        // After the move, the old port must refuse connections.
        assertRefused(url)

        // The same button stops the stream, and its label returns to the start text.
        startButton.performClick()
        until { startButton.text.toString() == activity.getString(R.string.start_streaming) }
        assertRefused("http://127.0.0.1:18082")
    }

    @Test
    fun imageRowsAskFreeUsersForPremiumAndTheCropSheetStoresItsEdges() {
        val activity = launch(R.id.settingsFragment)
        // Page 3 is the image tab.
        settingsPage(3)
        val rows = listOf(R.id.cl_fragment_settings_fps, R.id.cl_fragment_settings_jpeg_quality)
        for ((row, lock) in rows.zip(listOf(R.string.unlock_fps_limitation, R.string.unlock_jpeg_compression_quality))) {
            tap(row)
            // Without premium, each row opens an unlock dialog instead of its value sheet.
            assertEquals(activity.getString(lock), title())
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The values stay at 30 and 80 while locked.
        runBlocking { assertEquals(listOf(30, 80), listOf(settings.fpsValue().first(), settings.jpegQuality().first())) }

        // The grant must come before the purchase call so the purchase flow finds it.
        BillingClient.grantPurchaseForTest(PremiumState.LIFETIME)
        PremiumState.purchaseLifetime(activity) // the app's own purchase path
        shadowOf(Looper.getMainLooper()).idle()
        for ((row, sheet) in rows.zip(listOf(R.string.frames_per_second, R.string.jpeg_compression_quality))) {
            tap(row)
            until { title() == activity.getString(sheet) }
            ShadowDialog.getLatestDialog().dismiss()
        }

        tap(R.id.cl_fragment_settings_crop_image) // crop off: the sheet opens with the stored edges
        // The sheet shows the stored edges, right being 0, before any field is edited.
        until { (find(R.id.dialog_crop_right_et) as EditText?)?.text.toString() == "0" }
        // The edges are left, top, right and bottom in that order, matching the check below.
        for ((field, px) in listOf(R.id.dialog_crop_left_et to 30, R.id.dialog_crop_top_et to 10, R.id.dialog_crop_right_et to 40, R.id.dialog_crop_bottom_et to 20)) {
            (find(field) as EditText).setText(px.toString())
        }
        tap(R.id.dialog_crop_ok)
        // OK turns crop on and stores all four edges.
        until { runBlocking { settings.cropImage().first() } }
        runBlocking { assertEquals(listOf(30, 10, 40, 20), listOf(settings.getCropLeft(), settings.getCropTop(), settings.getCropRight(), settings.getCropBottom()).map { it.first() }) }

        // VR, stored on: unticking the box stores it off, and the row then opens the VR sheet.
        runBlocking { settings.setVrMode(1) }
        // Storing 1 makes the checkbox show ticked.
        until { (find(R.id.cb_fragment_settings_vr_mode) as CheckBox).isChecked }
        tap(R.id.cb_fragment_settings_vr_mode)
        until { runBlocking { !settings.vrMode().first() } }
        tap(R.id.cl_fragment_settings_vr_mode)
        until { find(R.id.dialog_vr_ok) != null }
    }

    @Test
    fun supportedDevicesTappedTwiceOpensOnce() {
        val activity = launch(R.id.streamFragment)
        val button = activity.findViewById<View>(R.id.streamSupportedDevices)
        button.performClick(); button.performClick() // the second tap lands before the screen has gone
        shadowOf(Looper.getMainLooper()).idle()
        // Only the final destination is asserted, showing that the second tap did not move
        // navigation elsewhere.
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.supportedDevicesFragment, nav.currentDestination?.id)
    }

    @Test
    fun networkAndPinRowsFollowTheirSwitches() {
        runBlocking { settings.setEnableLocalhost(true); settings.setLocalhostOnly(true) } // as a last visit left them
        launch(R.id.settingsFragment)
        settingsPage(2)
        // The port row must show its value before the enabled states are read.
        until { (find(R.id.serverPortValue) as TextView).text.toString() == "8080" }
        until { !find(R.id.sectionFive)!!.isEnabled && !find(R.id.checkFour)!!.isEnabled } // Wi-Fi only does not apply from the start
        tap(R.id.checkThree) // localhost only off: Wi-Fi only applies again
        until { runBlocking { !settings.localhostOnlyFlow().first() } && find(R.id.sectionFive)!!.isEnabled }
        tap(R.id.sectionThree) // localhost only: Wi-Fi only no longer applies
        until { !find(R.id.sectionFive)!!.isEnabled }
        tap(R.id.sectionTwo) // localhost off: no localhost-only row
        until { find(R.id.sectionThree) == null }

        settingsPage(1)
        // Page 1 is the security tab.
        until { find(R.id.cl_fragment_settings_hide_pin_on_start) == null } // no PIN: its rows hidden
        tap(R.id.cb_fragment_settings_enable_pin)
        until { find(R.id.cl_fragment_settings_auto_change_pin) != null }
        assertNull(find(R.id.cl_fragment_settings_set_pin)) // a new PIN at each start: none to set
        // Turning off a new PIN at each start makes the set-PIN row appear.
        tap(R.id.cl_fragment_settings_new_pin_on_app_start)
        until { find(R.id.cl_fragment_settings_set_pin) != null }
        tap(R.id.cb_fragment_settings_auto_change_pin)
        until { find(R.id.cl_fragment_settings_set_pin) == null }
    }

    @Test
    fun pickedPageColourIsSavedAndServed() {
        launch(R.id.settingsFragment)
        settingsPage(0)
        tap(R.id.cl_fragment_settings_html_back_color)
        // The colour list's third entry, at adapter position 2.
        val swatch = { (find(R.id.colorsRV) as RecyclerView).findViewHolderForAdapterPosition(2) }
        until { swatch() != null }
        swatch()!!.itemView.performClick() // #0085FF
        tap(R.id.dialog_color_ok)
        // The picked colour is read back through analyticsTagFlow.
        until { runBlocking { settings.analyticsTagFlow().first() } == "#0085FF" }
        val scope = CoroutineScope(Dispatchers.IO)
        // A separate server, built from the same settings with a null state flow and a callback
        // that does nothing.
        val server = HttpServer(settings, MutableStateFlow(null), scope) { _, _ -> }
        // Bound to the loopback interface only, on port 18083.
        server.start(listOf(NetInterface("lo", InetAddress.getByName("127.0.0.1"))), 18083)
        try {
            get("http://127.0.0.1:18083/").let { assertTrue(it.second, it.second.contains("background:#0085FF")) }
        } finally {
            // The server is stopped before its scope is cancelled, so the port is freed even if
            // the assertion failed.
            server.stop()
            scope.cancel()
        }
    }
}
