package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import billing.BillingRepository
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import control.ServiceCommand
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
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
import settings.SettingsViewModel
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.time.Duration

/** Browser streaming: start serves the page at the address the screen shows, a new port moves it, stop ends it. */
@RunWith(RobolectricTestRunner::class)
class StreamFragmentTest {
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The stream controller lives as long as the process: start from none.
        MainActivity.appController?.destroy()
        MainActivity.appController = null
    }

    @After
    fun tearDown() {
        controller?.destroy()
        MainActivity.appController?.destroy()
        MainActivity.appController = null
        stopKoin()
    }

    /** Runs the main looper (and lets the server's threads work) until [done]. */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    private fun get(url: String): Pair<Int, String> =
        (URL(url).openConnection() as HttpURLConnection).run { responseCode to inputStream.reader().readText() }

    private fun assertRefused(url: String) {
        try {
            get(url)
            fail("still serving at $url")
        } catch (expected: ConnectException) {
        }
    }

    @Test
    fun startServesThePageAtTheShownAddressAndStopEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = GlobalContext.get().get<SettingsViewModel>()
        runBlocking { settings.setEnableLocalhost(true); settings.setLocalhostOnly(true); settings.setServerPort(18080) }
        val c = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        controller = c
        val activity = c.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.streamFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val startButton = activity.findViewById<TextView>(R.id.streamStartBtn)
        startButton.performClick()
        until { activity.findViewById<TextView?>(R.id.item_device_ip_tv) != null }
        val url = activity.findViewById<TextView>(R.id.item_device_ip_tv).text.toString()
        assertEquals("http://127.0.0.1:18080", url)
        // The screen capture is asked for and granted (there is no real capture here).
        val request = shadowOf(activity).nextStartedActivityForResult
        val projectionManager = activity.getSystemService(MediaProjectionManager::class.java)
        assertEquals(projectionManager.createScreenCaptureIntent().component, request.intent.component)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        // The stream service comes up with its notification and is handed the capture.
        val service = Robolectric.buildService(ForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals(BillingRepository.NOTIFICATION_ID, shadowOf(service.get()).lastForegroundNotificationId)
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
        assertRefused(url)

        startButton.performClick()
        until { startButton.text.toString() == activity.getString(R.string.start_streaming) }
        assertRefused("http://127.0.0.1:18082")
    }
}
