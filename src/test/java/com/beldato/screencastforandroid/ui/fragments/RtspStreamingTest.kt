/*
 * Robolectric tests for the player tile's RTSP streaming. SystemServices turns the service intents
 * the app records into real ServiceControllers and lists them in the shadow ActivityManager, so
 * tests must call follow() after every step that starts or stops a service. Each test launches
 * MainActivity from its launcher intent and moves to the player fragment, taps start, and grants
 * the screen capture. It then speaks raw RTSP to the server over a loopback socket through
 * exchange() and answersRtsp(). tearDown destroys the services before the activity and then stops
 * Koin, so the next test's application can start Koin again.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.connect.LanguagePrefs
import app.connect.ThrottledClick
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.rtsp.RtspServer
import com.beldato.screencastforandroid.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.BindException
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/**
 * Runs the services the app starts and stops as the system would (Robolectric only records the intents) and
 * lists the running ones in ActivityManager, where the app looks for them. Also used by FloatingToolsTest.
 */
class SystemServices {
    /**
     * Keyed by service class name, so a second start of the same class reuses its controller;
     * insertion order is the order the ActivityManager list is built in.
     */
    val running = LinkedHashMap<String, ServiceController<out Service>>()
    /**
     * Counts across every start, so each startCommand gets a fresh id, as the system would give.
     */
    private var startId = 0

    /**
     * Repeats passes until one changes nothing. A pass destroys the service named by a stop
     * intent, creates a service once and delivers each start intent to it, and destroys services
     * that stopped themselves. Example: two start intents for RtspServer give one controller and
     * startCommand ids 1 then 2.
     */
    fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        do {
            var changed = false
            // A stop for a class not in running destroys nothing, but it still counts as a change,
            // so one more pass runs.
            app.nextStoppedService?.let { running.remove(it.component!!.className)?.destroy(); changed = true }
            app.nextStartedService?.let { intent ->
                val name = intent.component!!.className
                val controller = running.getOrPut(name) {
                    // buildService runs create() only the first time a class is seen; later
                    // intents reach the same instance through withIntent.
                    Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create()
                }
                controller.withIntent(intent).startCommand(0, ++startId)
                changed = true
            }
            // Iterates over a copy so entries can be removed inside the loop.
            for ((name, controller) in running.entries.toList()) {
                if (shadowOf(controller.get()).isStoppedBySelf) { running.remove(name); controller.destroy(); changed = true }
            }
            // Runs the tasks that onStartCommand or onDestroy posted, which may start or stop more
            // services before the next pass.
            shadowOf(Looper.getMainLooper()).idle()
        } while (changed)
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // setServices replaces the whole list, so services destroyed above no longer show as
        // running.
        shadowOf(am).setServices(running.keys.map { name ->
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(RuntimeEnvironment.getApplication(), name) }
        })
    }

    /**
     * Destroys directly, without stop intents, so servers let go of their ports before the next
     * test.
     */
    fun stopAll() {
        for (controller in running.values) controller.destroy()
        running.clear()
    }
}

/** Home's media-player tile: start streams over RTSP (the URL shows, the server answers), stop closes the port. */
@RunWith(RobolectricTestRunner::class)
class RtspStreamingTest {
    /**
     * Stays null in tests that never launch the activity; tearDown's safe call covers that case.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val services = SystemServices()

    @Before
    fun freshProcess() { // no tap time left from an earlier test
        ThrottledClick.lastClickTime = 0
    }

    @After
    fun tearDown() {
        services.stopAll()
        controller?.destroy()
        stopKoin()
    }

    /**
     * idleFor moves the looper clock ahead by ms and runs every task due by then; with 0 it runs
     * only what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startAtHome(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        LanguagePrefs(app).remove("is_first_lang")
        // Granted before launch, so the app finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Five seconds of looper time let the delayed startup tasks run.
        idle(5000)
        val activity = controller!!.get()
        // The safe call skips the tap when no prem_close view is on screen.
        activity.findViewById<View>(R.id.prem_close)?.performClick()
        idle(1000)
        return activity
    }

    private fun navController(a: MainActivity) =
        (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** Sends one request and reads the answer: status line, headers and body. */
    private fun exchange(socket: Socket, request: String): String {
        socket.getOutputStream().write(request.toByteArray())
        val input = socket.getInputStream()
        val head = StringBuilder()
        // Reads one byte at a time up to the blank line, so no body bytes end up in the head; if
        // the stream ends early, the partial head is returned.
        while (!head.endsWith("\r\n\r\n")) {
            val c = input.read()
            if (c < 0) break
            head.append(c.toChar())
        }
        // With no Content-Length the body is taken as empty. Example: "Content-Length: 120" reads
        // 120 more bytes.
        val length = Regex("Content-Length: (\\d+)").find(head)?.groupValues?.get(1)?.toInt() ?: 0
        // readNBytes waits for length bytes or the end of the stream; the socket timeout bounds
        // that wait.
        return head.toString() + String(input.readNBytes(length))
    }

    private fun answersRtsp(port: Int) {
        Socket("127.0.0.1", port).use { socket ->
            socket.soTimeout = 5000
            val options = exchange(socket, "OPTIONS rtsp://127.0.0.1:$port RTSP/1.0\r\nCSeq: 1\r\n\r\n")
            assertTrue(options, options.startsWith("RTSP/1.0 200 OK") && options.contains("CSeq: 1"))
            // The regex requires DESCRIBE, SETUP and PLAY to appear in that order in the Public
            // header.
            assertTrue(options, Regex("Public: .*DESCRIBE.*SETUP.*PLAY").containsMatchIn(options))
            val describe = exchange(socket, "DESCRIBE rtsp://127.0.0.1:$port RTSP/1.0\r\nCSeq: 2\r\nAccept: application/sdp\r\n\r\n")
            assertTrue(describe, describe.startsWith("RTSP/1.0 200 OK") && describe.contains("Content-Type: application/sdp"))
            // The SDP has to offer H.264 on dynamic payload type 96 with a 90000 Hz clock.
            assertTrue(describe, describe.contains("m=video 0 RTP/AVP 96") && describe.contains("a=rtpmap:96 H264/90000"))
        }
    }

    @Test
    fun startShowsTheUrlTheServerAnswersAndStopClosesThePort() {
        val activity = startAtHome()
        navController(activity).navigate(R.id.action_homeFragmentUpdated_to_playerHomeFragment) // home's "streaming = player" route
        idle(1000)
        assertEquals(R.id.playerHomeFragment, navController(activity).currentDestination?.id)

        activity.findViewById<View>(R.id.frag_player_btn_start).performClick()
        idle(1000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionText).performClick() // continue (with ads)
        idle(1000)
        // The tap on continue must have asked for the screen capture; Robolectric records that
        // request here.
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals((activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as android.media.projection.MediaProjectionManager)
            .createScreenCaptureIntent().component, capture.intent.component)
        // Returns RESULT_OK to the activity, which then starts the RTSP service; follow() runs
        // that service.
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, Intent()) // the user allows the capture
        services.follow()
        idle(1000)

        val fragment = PlayerHomeFragment.instance!!
        val url = fragment.ipDialog!!.findViewById<TextView>(R.id.tvIP).text.toString()
        val port = Regex("rtsp://[0-9.]+:(\\d+)").matchEntire(url)!!.groupValues[1].toInt() // 8086 unless that is taken
        answersRtsp(port)

        fragment.ipDialog!!.dismiss()
        activity.findViewById<View>(R.id.frag_player_btn_start).performClick() // now it stops
        idle(1000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDisconnect).performClick()
        idle(1000)
        services.follow()
        // Null means follow() saw the stop and destroyed the service.
        assertNull(services.running[RtspServer::class.java.name])
        // nothing listens there any more (a listener blocked in accept lets go of the port a moment after the close)
        val deadline = System.currentTimeMillis() + 2000
        // Only ConnectException counts as closed; a successful connect or any other error keeps
        // polling every 50 ms until the deadline.
        while (runCatching { Socket("127.0.0.1", port).close() }.exceptionOrNull() !is java.net.ConnectException) {
            if (System.currentTimeMillis() > deadline) fail("still listening on $port")
            Thread.sleep(50)
        }
        assertEquals(activity.getString(R.string.start_streaming), activity.findViewById<TextView>(R.id.frag_player_start_stop_tv).text.toString())
    }

    @Test
    fun aBusyPortAsksForAnotherAndTheServerMovesThere() {
        // If something else already holds the default port, the test still applies, and blocker
        // stays null so finally closes nothing.
        val blocker = try { ServerSocket(RtspServer.DEFAULT_PORT) } catch (taken: BindException) { null } // else taken already
        try {
            val activity = startAtHome()
            navController(activity).navigate(R.id.action_homeFragmentUpdated_to_playerHomeFragment)
            idle(1000)
            // Starts the service straight from its intent, with no tile tap or capture dialog.
            activity.startService(Intent(activity, RtspServer::class.java).setAction("start"))
            services.follow()
            idle(1000)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            assertEquals(activity.getString(R.string.port_in_use), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
            val server = PlayerHomeFragment.rtspServer!!
            // The server must have moved off the default port, and the fragment must show the port
            // the server moved to.
            assertNotEquals(RtspServer.DEFAULT_PORT, server.port)
            assertEquals(server.port, PlayerHomeFragment.instance!!.port)
            answersRtsp(server.port)
        } finally {
            // Frees the default port even when an assertion fails, so later tests can bind it.
            blocker?.close()
        }
    }

    @Test
    fun listenersHearThatStreamingStoppedWhenTheServiceEnds() {
        val app = RuntimeEnvironment.getApplication()
        // The service is built alone, with no activity, and started once with id 1.
        val service = Robolectric.buildService(RtspServer::class.java, Intent(app, RtspServer::class.java).setAction("start"))
            .create().startCommand(0, 1)
        val events = mutableListOf<Int>()
        // The listener is added after the start, so only events from the PLAY onward are recorded.
        service.get().addServerListener(object : RtspServer.ServerListener {
            override fun onEvent(server: RtspServer, event: Int) { events += event }
            override fun onError(server: RtspServer, exception: Exception?, code: Int) {}
        })
        Socket("127.0.0.1", service.get().port).use { socket ->
            socket.soTimeout = 5000
            // A PLAY with no SETUP before it is enough for the server to report that streaming
            // started.
            exchange(socket, "PLAY rtsp://127.0.0.1:${service.get().port} RTSP/1.0\r\nCSeq: 1\r\n\r\n")
            idle()
            // Destroyed while the client is still connected; the idle() calls let callbacks posted
            // to the main looper reach the listener.
            service.destroy()
            idle()
        }
        assertEquals(listOf(RtspServer.EVENT_STREAMING_STARTED, RtspServer.EVENT_STREAMING_STOPPED), events)
    }

    @Test
    fun requestsAreReadPastInterleavedDataAndBodies() {
        // A stray CRLF comes first, then an interleaved frame ('$', channel 0, two-byte length 3,
        // payload "abc"). Then come a SETUP, a SET_PARAMETER with a 5-byte body, a lower-case
        // OPTIONS, and a request line with no URI. ISO-8859-1 keeps every char as one byte.
        val stream: InputStream = ByteArrayInputStream((
            "\r\n$\u0000\u0000\u0003abc" +
                "SETUP rtsp://h:8086/trackID=0 RTSP/1.0\r\nCSeq: 3\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n" +
                "SET_PARAMETER rtsp://h:8086 RTSP/1.0\r\nCSeq: 4\r\nContent-Length: 5\r\n\r\nhello" +
                "options * RTSP/1.0\r\ncseq: 5\r\n\r\n" +
                "BROKEN\r\n\r\n"
            ).toByteArray(Charsets.ISO_8859_1))
        // read() has to skip the CRLF and the interleaved frame to reach the SETUP.
        val setup = RtspServer.RtspRequest.read(stream)!!
        assertEquals("SETUP", setup.method)
        assertEquals("rtsp://h:8086/trackID=0", setup.uri)
        // Header names are looked up in lower case, whatever case was sent.
        assertEquals("3", setup.headers["cseq"])
        assertEquals("RTP/AVP/TCP;unicast;interleaved=0-1", setup.headers["transport"])
        // Only the CSeq is checked; the "hello" body must be consumed, or the next read would
        // start inside it.
        assertEquals("4", RtspServer.RtspRequest.read(stream)!!.headers["cseq"])
        val options = RtspServer.RtspRequest.read(stream)!!
        // The lower-case method comes back upper-cased, and the lower-case "cseq" header is found.
        assertEquals("OPTIONS" to "5", options.method to options.headers["cseq"])
        try {
            RtspServer.RtspRequest.read(stream)
            fail("a request line without a URI was read")
        } catch (expected: IOException) {
        }
        // At the end of the stream, read() gives null instead of throwing.
        assertNull(RtspServer.RtspRequest.read(stream))
    }
}
