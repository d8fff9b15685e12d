/*
 * Drives MainActivity under Robolectric from the video, image and audio lists to their player
 * screens and checks what the connected device reports back. row() writes a real file in the cache
 * folder and inserts its row through the content resolver into the in-memory Media provider. Rows
 * must exist before openList(), because the list queries them when it opens. connect() starts the
 * activity and picks a device whose address is the local `tv` socket. tap() and find() locate
 * views in every window, and until() advances the main looper while callbacks arrive. The last
 * test calls VideoStreamServer directly over HTTP with Range headers, with no activity involved.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.ConnectedDeviceState
import app.connect.ThrottledClick
import app.connect.VideoStreamServer
import app.search.DiscoverDevicesDialogFragment
import app.util.PathHolder
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * From the lists, a video, an image or a song plays on the connected TV, which fetches it
 * from the app's server on port 1026. The TV's duration tells how many bytes it received (the
 * Connect SDK stand-in reckons 2 Mbit/s for video, 128 kbit/s for audio).
 */
@RunWith(RobolectricTestRunner::class)
class PlayersTest {
    /** MediaStore as the lists query it: one table per kind. */
    class Media : ContentProvider() {
        /**
         * Created in onCreate with a null path, so it is an in-memory database that holds rows
         * only for this provider instance.
         */
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            db = SQLiteDatabase.create(null)
            for (t in listOf("video", "images", "audio")) db.execSQL("CREATE TABLE $t (_id INTEGER PRIMARY KEY, title TEXT, " +
                "_data TEXT, bucket_display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER)")
            return true
        }
        /**
         * The table is chosen from segment 1 of the URI. Projection, selection, arguments and
         * order pass straight through, and grouping is never applied.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            db.query(uri.pathSegments[1], p, s, a, null, null, o)
        /**
         * Appends the SQLite row id returned by insert, so inserting the first video yields a URI
         * ending in "/1".
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert(uri.pathSegments[1], null, v).toString())
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = db.delete(uri.pathSegments[1], s, a)
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /**
     * Set by start(). It stays null in the server test, which never launches the activity, so
     * tearDown destroys it only if present.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Port 0 lets the system pick a free port, which connect() passes as the device's port. The
     * thread accepts connections until tearDown closes the socket, which makes accept() throw and
     * ends the loop.
     */
    private val tv = ServerSocket(0).also { s -> Thread { while (true) try { s.accept() } catch (e: Exception) { break } }.start() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every file that row() and the server test write; created on first use.
     */
    private val dir = File(app.cacheDir, "media").apply { mkdirs() }

    @Before fun setUp() {
        // Cleared so a tap in this test is not measured against a click left over from an earlier
        // test.
        ThrottledClick.lastClickTime = 0
        Robolectric.setupContentProvider(Media::class.java, "media")
        // Granted up front so the lists read media without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
    }

    @After fun tearDown() {
        // These are static and would otherwise carry the device, playlist and audio selection into
        // the next test.
        ConnectedDeviceState.device = null
        VideosFragment.playlist.clear()
        AudiosFragment.selectedAudios.clear()
        controller?.destroy()
        // Koin is stopped so the next test's activity launch can start it again.
        stopKoin()
        // Ends the accept thread started for this test instance.
        tv.close()
    }

    /**
     * beach is added later (2 vs 1), so it lists first. Its 5 000 000 bytes at 2 Mbit/s take 5 000
     * 000 × 8 / 2 000 000 = 20 s, which is why the duration check waits for 20 000 ms.
     */
    @Test fun videoPlaysPausesSeeksAndStopsOnTheTv() {
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach.mp4", 5_000_000, "Camera", 2)
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "alps.mp4", 1_000_000, "Camera", 1)
        connect()
        openList(R.id.action_screenCastingFragment_to_videosFragment)

        tap("beach")
        assertEquals(R.id.videoPlayerFragment, destination())
        until { duration() == 20_000L } // all 5 000 000 bytes reached the TV
        assertEquals(MediaControl.PlayStateStatus.Playing, playState())
        // The end label shows the 20 s duration as minutes and seconds.
        until { (find("tvEnd") as TextView).text == "0:20" }

        tap("ivPause")
        assertEquals(MediaControl.PlayStateStatus.Paused, playState())
        // Read while paused; after 2 s of looper time it must be unchanged.
        val paused = position()!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(paused, position())
        // Waiting until the fragment's own position equals the paused one makes the forward step
        // below land exactly 10 000 ms past it.
        until { (fragment() as VideoPlayerFragment).position == paused } // the player polls the TV
        tap("ivForward")
        assertEquals(paused + 10_000, position())
        tap("ivPlay")
        assertEquals(MediaControl.PlayStateStatus.Playing, playState())

        // Leaving the player stops the device, which then reports Idle.
        tap("top_bar_back")
        assertEquals(MediaControl.PlayStateStatus.Idle, playState())
        assertEquals(R.id.videosFragment, destination())

        // A second video joins the queue; next and previous move through it.
        tap("alps")
        // alps has 1 000 000 bytes: 8 000 000 bits at 2 Mbit/s is 4 s, or 4 000 ms.
        until { duration() == 4_000L }
        // Moving back to beach brings the 20 000 ms duration again, and next returns to alps.
        tap("ivPrev")
        until { duration() == 20_000L }
        tap("ivNext")
        until { duration() == 4_000L }
    }

    /**
     * The file names contain spaces, so the served URL must still lead the device to the full
     * file.
     */
    @Test fun aVideoAndASongWithSpacesInTheirNamesPlay() {
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach day.mp4", 1_000_000, "Camera", 1)
        row(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "old song.mp3", 80_000, "Music", 1)
        connect()
        openList(R.id.action_screenCastingFragment_to_videosFragment)
        tap("beach day")
        until { duration() == 4_000L } // the TV fetched the whole file by its URL
        // Pops to the casting screen while keeping it (inclusive false), so the audio list's
        // action can be taken from there.
        nav().popBackStack(R.id.screenCastingFragment, false)
        openList(R.id.action_screenCastingFragment_to_audiosFragment)
        tap("old song")
        // 80 000 bytes at 128 kbit/s (16 000 bytes per second) give 5 s.
        until { duration() == 5_000L }
    }

    @Test fun imageAndTheNextOneShowOnTheTv() {
        // Each image is a real PNG, so the size passed is ignored. The added values 1, 2 and 3
        // give the rows their order.
        for ((i, name) in listOf("ant", "bee", "cat").withIndex()) row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$name.png", 0, "Pictures", i + 1L)
        connect()
        openList(R.id.action_screenCastingFragment_to_imagesFragment)
        val rows = find("rvFiles") as RecyclerView
        // Only laid-out rows are children, so the test reads the first two it can see rather than
        // assuming their order.
        until { rows.childCount >= 2 } // the rows that fit; the third is below them
        val shown = (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.itemTitle).text.toString() }
        val second = shown[1]
        // The one name not shown; single() throws unless exactly one remains.
        val third = (setOf("ant", "bee", "cat") - shown).single()

        tap(second) // not the first: the pager opens on it and must cast it at once
        assertEquals(R.id.imagePlayerFragment, destination())
        // shownImage() is the URL of the fragment's launch session, so this checks which file was
        // sent to the device.
        until { shownImage()?.endsWith("/$second.png") == true }
        tap("ivNext")
        until { shownImage()?.endsWith("/$third.png") == true }
    }

    @Test fun songAndTheQueue() {
        // talk has 160 000 bytes, which is 10 s at 16 000 bytes per second; song has 80 000 bytes,
        // which is 5 s.
        row(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "talk.mp3", 160_000, "Music", 2)
        row(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", 80_000, "Music", 1)
        connect()
        openList(R.id.action_screenCastingFragment_to_audiosFragment)

        tap("talk")
        assertEquals(R.id.audioPlayerFragment, destination())
        until { duration() == 10_000L }
        tap("top_bar_back")
        tap("song")
        until { duration() == 5_000L }

        tap("ivQueue")
        // The queue lists songs in the order they were played: talk, then song.
        assertEquals(listOf("talk", "song"), queue())
        tap("talk")
        until { duration() == 10_000L }
        // Picking from the queue also moves the player's title.
        assertEquals("talk", (find("top_bar_title") as TextView).text)
        tap("ivNext")
        until { duration() == 5_000L }
        tap("ivPause")
        assertEquals(MediaControl.PlayStateStatus.Paused, playState())
    }

    /**
     * Port 8060 is fixed, so the test needs it free on the machine running it.
     */
    @Test fun rokuIsHandedTheUrlOnItsInputEndpoint() {
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach.mp4", 3000, "Camera", 1)
        // Starts at -1 so the wait below passes only once the whole 3000-byte file has been read.
        val fetched = AtomicInteger(-1)
        val ecp = ServerSocket(8060) // a Roku's control port: it fetches the u= URL it is posted
        // The thread serves one connection: it reads the request line, takes the u parameter,
        // downloads that URL, records the byte count and answers 200. If no request comes, closing
        // ecp in the finally block makes accept() throw, and the empty catch ends the thread.
        Thread { try { ecp.accept().use { c ->
            val request = c.getInputStream().bufferedReader().readLine()
            // The request target, for example "/input?u=…" from "POST /input?u=… HTTP/1.1", is
            // given a scheme and host so that Uri can parse its query.
            val u = Uri.parse("http://roku" + request.split(" ")[1]).getQueryParameter("u")
            fetched.set(URL(u).openStream().use { it.readBytes().size })
            c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
        } } catch (e: Exception) {} }.start()
        try {
            connect("Roku")
            openList(R.id.action_screenCastingFragment_to_videosFragment)
            tap("beach")
            until { fetched.get() == 3000 }
        } finally {
            ecp.close()
        }
    }

    @Test fun withNoDeviceATapOpensTheDevicePicker() {
        row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach.mp4", 1000, "Camera", 1)
        // start() only, with no connect(), so ConnectedDeviceState has no device.
        start()
        openList(R.id.action_screenCastingFragment_to_videosFragment)
        tap("beach")
        // The tap leaves navigation where it was and opens the discovery dialog instead.
        assertEquals(R.id.videosFragment, destination())
        assertTrue(controller!!.get().supportFragmentManager.fragments.any { it is DiscoverDevicesDialogFragment })
    }

    @Test fun serverAnswersRangesAndMissingFiles() {
        // Each byte holds its own index, wrapped to a signed byte, so any range is easy to
        // compare.
        val bytes = ByteArray(1000) { it.toByte() }
        val file = File(dir, "clip.mp4").apply { writeBytes(bytes) }
        // The server must listen on 1026, the port get() targets.
        val server = VideoStreamServer().apply { start() }
        try {
            // The server answers only for this path; other existing files get 404, as shown below.
            PathHolder.path = file.absolutePath // the file being cast
            // An inclusive range 100-199 is 100 bytes, answered with 206 and a Content-Range that
            // names the 1000-byte total.
            val part = get("/videos" + file.absolutePath, "bytes=100-199")
            assertEquals(206, part.responseCode)
            assertEquals("bytes 100-199/1000", part.getHeaderField("Content-Range"))
            assertArrayEquals(bytes.copyOfRange(100, 200), part.inputStream.readBytes())
            // An open-ended range runs to the last byte, 999, giving 100 bytes.
            val rest = get("/videos" + file.absolutePath, "bytes=900-")
            assertEquals("bytes 900-999/1000", rest.getHeaderField("Content-Range"))
            assertEquals(100, rest.inputStream.readBytes().size)
            // With no Range header the whole file comes back with 200.
            val whole = get("/videos" + file.absolutePath, null)
            assertEquals(200, whole.responseCode)
            assertArrayEquals(bytes, whole.inputStream.readBytes())
            // The file exists, but its path is not PathHolder.path, so both the /videos and
            // /audios prefixes answer 404.
            val other = File(dir, "other.mp3").apply { writeBytes(bytes) } // on the phone, but not being cast
            assertEquals(404, get("/videos" + other.absolutePath, null).responseCode)
            assertEquals(404, get("/audios" + other.absolutePath, null).responseCode)

            // The path being cast points to a file that was never written, so the server answers
            // 404 rather than an error.
            PathHolder.path = File(dir, "gone.jpg").absolutePath
            assertEquals(404, get("/images" + PathHolder.path, null).responseCode)
            assertEquals(404, get("/other/x", null).responseCode)
        } finally {
            // Stopped in finally so port 1026 is free for the next test even after a failed
            // assertion.
            server.stop()
        }
    }

    // --- media, the TV and the app ---

    /** A real file and its MediaStore row; a newer row lists first. */
    private fun row(kind: Uri, name: String, size: Int, folder: String, added: Long) {
        // A PNG name gets a real 4×4 bitmap so image loading can decode it. Any other name gets
        // `size` zero bytes.
        val file = File(dir, name)
        if (name.endsWith(".png")) file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        else file.writeBytes(ByteArray(size))
        // The insert goes through the resolver to the Media provider. The title is the name
        // without its extension, which is the text tap() looks for. `added` fills both date
        // columns, and _size is the file's actual length.
        app.contentResolver.insert(kind, ContentValues().apply {
            put("title", file.nameWithoutExtension); put("_data", file.absolutePath); put("bucket_display_name", folder)
            put("_size", file.length()); put("date_modified", added); put("date_added", added)
        })
    }

    private fun start() {
        // setup() runs the launch intent's activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        // The looper is idled first so the nav host exists before navigating to the casting
        // screen.
        nav().navigate(R.id.screenCastingFragment)
        idle()
    }

    /** Picks the TV in the device dialog, as the screen-casting screen's card of its kind opens it. */
    private fun connect(kind: String = "Chromecast") {
        start()
        // The card matching the kind opens the device dialog.
        tap(if (kind == "Roku") "rokuCard" else "chromecastCard")
        // The device is at localhost on the `tv` socket's port. `kind` is the service name it
        // advertises.
        val livingRoom = ConnectableDevice("Living Room", "127.0.0.1", tv.localPort, kind)
        DiscoveryManager.getInstance().addDevice(livingRoom)
        // find() throws until the dialog lists the device, so runCatching turns that into false.
        until { runCatching { find("Living Room") }.isSuccess }
        tap("Living Room")
        until { livingRoom.isConnected }
    }

    private fun openList(action: Int) {
        nav().navigate(action)
        // Waits until the list view exists, has an adapter and shows at least one row; runCatching
        // covers each not-yet state.
        until { runCatching { (find("rvFiles") as RecyclerView).adapter!!.itemCount > 0 }.getOrDefault(false) }
    }

    /**
     * Nothing is sent until the caller reads responseCode or the input stream, so the Range header
     * can still be set here.
     */
    private fun get(path: String, range: String?): HttpURLConnection =
        (URL("http://127.0.0.1:1026$path").openConnection() as HttpURLConnection).apply { if (range != null) setRequestProperty("Range", range) }

    private fun nav() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    private fun destination() = nav().currentDestination?.id
    /**
     * The primary navigation fragment is the one showing the current destination.
     */
    private fun fragment() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment
    /**
     * Null when the current screen is not the image player or has no session yet.
     */
    private fun shownImage() = (fragment() as? ImagePlayerFragment)?.launchSession?.url
    private fun queue(): List<String> {
        val list = find("queueListRV") as RecyclerView
        // Reads only laid-out rows, so a long queue would be cut to what fits on screen.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    /** What the TV answers, asked as the players ask it. */
    private fun <T> ask(request: (MediaControl, (T?) -> Unit) -> Unit): T? {
        var answer: T? = null
        var answered = false
        request(ConnectedDeviceState.mediaControl!!) { answer = it; answered = true }
        until { answered }
        return answer
    }
    /**
     * An error answers null, so a check such as duration() == 20_000L simply keeps waiting.
     */
    private fun duration() = ask<Long> { c, done -> c.getDuration(object : MediaControl.DurationListener {
        override fun onSuccess(d: Long?) = done(d)
        override fun onError(e: ServiceCommandError?) = done(null)
    }) }
    private fun position() = ask<Long> { c, done -> c.getPosition(object : MediaControl.PositionListener {
        override fun onSuccess(p: Long?) = done(p)
        override fun onError(e: ServiceCommandError?) = done(null)
    }) }
    /**
     * The subscription can report several times; only its first value is passed on, and the
     * `first` flag stops done from running again.
     */
    private fun playState() = ask<MediaControl.PlayStateStatus> { c, done ->
        var first = true
        c.subscribePlayState(object : MediaControl.PlayStateListener {
            override fun onSuccess(s: MediaControl.PlayStateStatus?) { if (first) { first = false; done(s) } }
            override fun onError(e: ServiceCommandError?) {}
        })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Gives up after 5 s of real time with IllegalStateException("timed out"). Each round sleeps
     * 20 ms and advances the looper by 10 ms.
     */
    private fun until(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) // frames come as time goes on
        }
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, so nothing under a hidden parent can be
     * found.
     */
    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The shown view with that id name or text, top window first. */
    private fun find(key: String): View {
        val g = WindowManagerGlobal.getInstance()
        return g.viewRootNames.map { g.getRootView(it) }.reversed().flatMap { views(it) }.first {
            it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == key ||
                it is TextView && it.text.toString() == key
        }
    }

    /** A tap lands on the view or the row around it; taps come more than 600 ms apart. */
    private fun tap(key: String) {
        // Advancing 700 ms first keeps each tap more than 600 ms after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        var v = find(key)
        // Climbs from a title to its clickable row; if no ancestor is clickable, the root view is
        // clicked.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }
}
