/*
 * Drives the cast-device picker as a user would. It opens a screen and taps a card or a row, waits
 * for discovered devices to appear in the newest DiscoverDevicesDialogFragment's list, and checks
 * ConnectedDeviceState and the connection icon. Devices are ConnectableDevice entries added to the
 * DiscoveryManager singleton, all pointing at one local ServerSocket that accepts every
 * connection, so connecting to any of them succeeds. Views are found by resource entry name or by
 * text across all windows, so dialog rows and buttons are tapped just like screen views.
 * Connection work finishes on other threads, so until() polls with real sleeps and looper idling
 * instead of a single idle.
 */
package app.search

import android.Manifest
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.ConnectedDeviceState
import app.connect.ThrottledClick
import app.model.VideoData
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment
import com.beldato.screencastforandroid.ui.fragments.VideosFragment
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Date

/** Pick a kind of TV, find it, connect to it, disconnect from it. */
@RunWith(RobolectricTestRunner::class)
class DevicePickerTest {
    /**
     * Set by open(). Every helper that reads the activity or its nav controller assumes it is
     * non-null.
     */
    private var controller: ActivityController<MainActivity>? = null
    /** The TVs: anything that answers a TCP connection is a device to the Connect SDK stand-in. */
    private val tv = ServerSocket(0).also { s -> Thread { while (true) try { s.accept() } catch (e: Exception) { break } }.start() }

    /**
     * Both values are static, so they are cleared to keep an earlier test from changing this
     * test's first tap or first connect attempt.
     */
    @Before fun setUp() { ThrottledClick.lastClickTime = 0; ConnectedDeviceState.retryCount = 0 }

    /**
     * Static device state and the static playlist are cleared so the next test starts disconnected
     * with no clips. Closing the socket makes the blocked accept() throw, which ends the accept
     * thread's loop.
     */
    @After fun tearDown() {
        ConnectedDeviceState.device = null
        VideosFragment.playlist.clear()
        controller?.destroy()
        stopKoin()
        tv.close()
    }

    @Test fun pickChromecastAndConnect() {
        open(R.id.screenCastingFragment)
        tap("chromecastCard")
        // Right after the card tap, the dialog title shows the searching text, before any device
        // is listed.
        assertEquals(text(R.string.searching_for_devices), (find("tvTitleD") as TextView).text)
        val livingRoom = device("Living Room", "Chromecast")
        device("Bedroom", "Roku")
        // Only the device of the picked kind is listed; the other kind is filtered out.
        until { listed() == listOf("Living Room") }

        tap("Living Room")
        // Connecting finishes off the main thread, so the test polls until the device reports it
        // is connected.
        until { livingRoom.isConnected }
        assertSame(livingRoom, ConnectedDeviceState.device)
        assertTrue(ConnectedDeviceState.connected)
        // A successful connection closes the picker dialog.
        assertTrue(dialogs().isEmpty())

        tap("ivVideos")
        assertEquals(R.id.videosFragment, destination())
        // The list screen's connection icon now uses the connected drawable.
        assertEquals(R.drawable.connectediv, icon())
    }

    @Test fun dialogListsOnlyTheKindPicked() {
        open(R.id.screenCastingFragment)
        device("Living Room", "Chromecast")
        val bedroom = device("Bedroom", "Roku")
        device("Kitchen", "Fire TV")
        tap("rokuCard")
        until { listed() == listOf("Bedroom") }
        tap("Bedroom")
        until { bedroom.isConnected }

        // From a list's connection icon no kind is set: every device shows, the connected one marked.
        controller!!.get().showDevicesDialog()
        until { listed().toSet() == setOf("Living Room", "Bedroom", "Kitchen") }
        // The connected device's row text has that colour and the other rows do not, which is how
        // the test tells the marked row apart.
        assertEquals(Color.parseColor("#107DB7"), (find("Bedroom") as TextView).currentTextColor)
        assertTrue((find("Kitchen") as TextView).currentTextColor != Color.parseColor("#107DB7"))
        // pressBack dismisses the top picker dialog directly.
        pressBack()

        tap("youtubeCard")
        // This card only shows a not-supported toast and opens no picker.
        assertEquals(text(R.string.feature_not_supported), ShadowToast.getTextOfLatestToast())
        assertTrue(dialogs().isEmpty())
    }

    @Test fun disconnectFromThePlayerAndSwitchDevices() {
        // Devices are added before the screen opens, unlike in the other tests.
        val livingRoom = device("Living Room", "Chromecast")
        val bedroom = device("Bedroom", "Roku")
        open(R.id.screenCastingFragment)
        tap("airPlayCard")
        // This card's kind matches none of the added devices, so its dialog opens with an empty
        // list.
        until { listed().isEmpty() && dialogs().isNotEmpty() }
        pressBack()
        // As a list's connection icon opens it: no kind, every device.
        controller!!.get().showDevicesDialog()
        until { listed().size == 2 }
        tap("Living Room")
        until { livingRoom.isConnected }

        // Tapping another device drops the first.
        controller!!.get().showDevicesDialog()
        until { listed().size == 2 }
        tap("Bedroom")
        until { bedroom.isConnected }
        // Connecting the second device disconnects the first and replaces it as the current
        // device.
        assertFalse(livingRoom.isConnected)
        assertSame(bedroom, ConnectedDeviceState.device)

        // The video player's disconnect sheet, reached as the videos list does.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1000)) }
        VideosFragment.playlist.add(VideoData("1", "clip", file.path, "Camera", videoSize = "0.00", date = Date()))
        VideoPlayerFragment.currentIndex = 0
        // These two actions build the same back stack the videos list would, so leaving the player
        // lands on the videos screen.
        nav().navigate(R.id.action_screenCastingFragment_to_videosFragment)
        nav().navigate(R.id.action_videosFragment_to_videoPlayerFragment)
        idle()
        tap("ivCD")
        // Cancel leaves the connection as it was.
        tap("dialogCancel")
        assertTrue(bedroom.isConnected)
        tap("ivCD")
        tap("dialogDisconnect")
        // Disconnect clears the device, the media player and the connected flag, sets
        // consentLiveData to false, and returns to the videos screen with the disconnected icon.
        assertFalse(bedroom.isConnected)
        assertNull(ConnectedDeviceState.device)
        assertNull(ConnectedDeviceState.mediaPlayer)
        assertFalse(ConnectedDeviceState.connected)
        assertEquals(false, MainActivity.consentLiveData.value)
        assertEquals(R.id.videosFragment, destination())
        assertEquals(R.drawable.disconnectediv, icon())

        // With no device the icon opens the picker again.
        tap("ivCD")
        assertTrue(dialogs().isNotEmpty())
    }

    // --- the app, as a user drives it ---

    private fun open(destination: Int) {
        val app = RuntimeEnvironment.getApplication()
        // Granting both media permissions up front keeps screens that list videos or images from
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        // Jumps straight to the screen by destination id once the launch has settled.
        nav().navigate(destination)
        idle()
    }

    /**
     * All devices share the loopback address and the one socket's port; only the name and the kind
     * tell them apart.
     */
    private fun device(name: String, kind: String) =
        ConnectableDevice(name, "127.0.0.1", tv.localPort, kind).also { DiscoveryManager.getInstance().addDevice(it) }

    private fun nav() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    private fun destination() = nav().currentDestination?.id
    private fun text(id: Int) = controller!!.get().getString(id)
    /**
     * Reads the resource id the icon's drawable was created from, so the asserts compare drawable
     * resources.
     */
    private fun icon() = shadowOf((find("ivCD") as ImageView).drawable).createdFromResId
    /**
     * Every picker dialog currently attached; the last one is the newest.
     */
    private fun dialogs() = controller!!.get().supportFragmentManager.fragments.filterIsInstance<DiscoverDevicesDialogFragment>()
    private fun listed(): List<String> {
        // Reads only the newest dialog. With no dialog, no view yet or no list, the result is
        // empty.
        val list = dialogs().lastOrNull()?.view?.findViewById<RecyclerView>(R.id.rvDevices) ?: return emptyList()
        // Only rows the RecyclerView has laid out as children are read.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvModelName).text.toString() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun until(what: () -> Boolean) {
        // The deadline is five seconds of real time, not looper time.
        val end = System.currentTimeMillis() + 5000
        while (!what()) {
            // Throws IllegalStateException("timed out") once the deadline passes with the
            // condition still false.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The real sleep gives the socket and connection threads time to work, and idle then
            // runs what they posted to the main thread.
            Thread.sleep(20)
            idle()
        }
    }
    private fun pressBack() {
        val dialog = dialogs().lastOrNull()
        // A picker dialog on top is dismissed; otherwise back goes through the activity's
        // dispatcher.
        if (dialog != null) dialog.dismiss() else controller!!.get().onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * A view that is not visible hides its whole subtree, so the walk stops there.
     */
    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The shown view with that id name or text, top window first. */
    private fun find(key: String): View {
        val g = WindowManagerGlobal.getInstance()
        // Roots are listed oldest window first, so reversing puts dialogs and popups before the
        // activity window. first throws NoSuchElementException when nothing shown matches.
        return g.viewRootNames.map { g.getRootView(it) }.reversed().flatMap { views(it) }.first {
            // Ids with no resource entry make getResourceEntryName throw, and runCatching turns
            // that into no match. Text views also match on their exact text.
            it.id != View.NO_ID && it.id != -1 && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == key ||
                it is TextView && it.text.toString() == key
        }
    }

    /** A tap lands on the view or the row around it; taps come more than 600 ms apart. */
    private fun tap(key: String) {
        // 700 ms of looper time before every tap is what keeps taps more than the throttle's
        // interval apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        var v = find(key)
        // Climbs to the nearest clickable ancestor, since a row's listener may sit above the
        // matched text.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }
}
