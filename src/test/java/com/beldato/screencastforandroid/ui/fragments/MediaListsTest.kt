/*
 * Drives the app through Robolectric the way a user would and checks the video, image and song
 * lists end to end: default order, the filter dialog, grid switching, search, the item menu,
 * deletion and folders. The lists read from a media provider registered under MediaStore's "media"
 * authority, which setUp fills with rows. Each UI test goes through openList or openScreenCasting
 * to build MainActivity, then steers it with tap, find and until, while titles and folders read
 * what is on screen. A local ServerSocket is the TV that the picker connects to. Two tests call
 * FilesViewModel directly to pin its sort and search rules without any screen.
 */
package com.beldato.screencastforandroid.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.ConnectedDeviceState
import app.connect.SharedPrefUtils
import app.connect.ThrottledClick
import app.model.AudioData
import app.model.FolderData
import app.model.ImageData
import app.model.VideoData
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.data.files.FilesViewModel
import com.beldato.screencastforandroid.ui.activity.MainActivity
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import host.HostMedia
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import repository.FilesRepository
import state.AudioState
import state.ImageState
import state.VideoState
import java.net.ServerSocket
import java.time.Duration
import java.util.Date
import com.beldato.screencastforandroid.shown
import com.beldato.screencastforandroid.shownViews

/** The lists of local media, reached as a user does: screen casting, a media kind, the TV picker, then the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MediaListsTest {
    /**
     * Robolectric's application; its content resolver reaches the provider set up below, and its
     * shadow holds the granted permissions.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until a UI test builds the activity, so tearDown skips destroy for the tests that only
     * use FilesViewModel.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * The media provider registered in setUp; checkDelete calls deleteAsked on it before it
     * reports the user's consent.
     */
    private lateinit var store: HostMedia
    /**
     * Port 0 lets the system pick a free port; openList gives that port to the device it adds to
     * discovery, so connecting reaches a live socket on loopback.
     */
    private val tv = ServerSocket(0)

    @Before
    fun setUp() {
        // ConnectedDeviceState, ThrottledClick and VideosFragment.playlist are static and outlive
        // a test; clearing them makes a media tile open the picker, lets the first tap through and
        // starts the queue empty.
        ConnectedDeviceState.device = null
        ThrottledClick.lastClickTime = 0
        VideosFragment.playlist.clear()
        // Registered under the authority "media", the one MediaStore's content URIs use, so the
        // app's queries of the EXTERNAL_CONTENT_URI tables land here.
        store = Robolectric.setupContentProvider(HostMedia::class.java, "media")
        // All three kinds are granted so the lists load without asking;
        // deniedStorageAccessShowsThePermissionDialog refuses two of them again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO)
        // The arguments are title, folder, size in megabytes and time in seconds. In the video
        // table, Camera holds beach and city and Movies holds alps, which the folder counts below
        // read as 2 and 1.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "beach", "Camera", 11, 100)
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "alps", "Movies", 1, 300)
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "city", "Camera", 2, 200)
        // The row still stays in the table, which is why checkDelete expects one more video row in
        // the provider than the list shows.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "loose", null, 4, 400) // no folder: not listed
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cat", "Pictures", 1, 300)
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "dog", "Camera", 2, 100)
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "owl", "Pictures", 3, 200)
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song", "Music", 2, 300)
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "talk", "Podcasts", 1, 200)
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tune", "Music", 3, 100)
        // Accepts each connection and closes it at once. When tearDown closes the socket, accept
        // throws, runCatching swallows the exception and the isClosed check ends the loop.
        Thread { while (!tv.isClosed) runCatching { tv.accept().close() } }.start()
    }

    @After
    fun tearDown() {
        controller?.destroy()
        // Koin refuses to start while a context is already running, so the global context is
        // dropped before the next test's application starts one.
        stopKoin()
        tv.close()
        ConnectedDeviceState.device = null
    }

    @Test
    fun videosListShowsSortsSwitchesSearchesAndDeletes() {
        openList("ivVideos")
        // first run: sorted by name, Z to A; folders follow the same order
        assertEquals(listOf("city", "beach", "alps"), titles("rvFiles"))
        // The count is 3, not 4, because loose has no folder and is left out.
        assertEquals("Videos (3)", text("tvFiles"))
        assertEquals(listOf("Movies: 1 Videos", "Camera: 2 Videos"), folders("rvFolders"))

        // By size ascending the order is alps (1 MB), city (2 MB), beach (11 MB). The folders
        // switch to A to Z by name, Camera before Movies, because the chosen direction applies to
        // them too.
        sortBy("rbSize", "btnAsc")
        assertEquals(listOf("alps", "city", "beach"), titles("rvFiles"))
        assertEquals(listOf("Camera: 2 Videos", "Movies: 1 Videos"), folders("rvFolders"))

        checkGridSwitch()
        // After the size sort the list is alps, city, beach; ignoring case, only beach contains
        // "ea".
        checkSearch("EA", listOf("beach"))
        // The menu acts on the first row, alps, so the queue gets alps.
        menu("Add to queue")
        assertEquals(listOf("alps"), VideosFragment.playlist.map { it.title })
        assertEquals("Video added to queue", ShadowToast.getTextOfLatestToast())
        // Deletes alps under request code 123. City and beach stay in size order, and the Camera
        // folder then lists both.
        checkDelete(123, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, listOf("city", "beach"))
        checkFolder("Camera", listOf("city", "beach"))
    }

    @Test
    fun imagesListShowsSortsSwitchesSearchesAndDeletes() {
        openList("ivImages")
        // Default order is Z to A by title. Pictures holds cat and owl, and Camera holds dog.
        assertEquals(listOf("owl", "dog", "cat"), titles("rvFiles"))
        assertEquals(listOf("Pictures: 2 Images", "Camera: 1 Images"), folders("rvFolders"))

        // By date, newest first: cat at 300 s, owl at 200 s, dog at 100 s.
        sortBy("rbDate", "btnDesc1")
        assertEquals(listOf("cat", "owl", "dog"), titles("rvFiles"))

        checkGridSwitch()
        // From cat, owl, dog, the text "o" keeps owl and dog in list order.
        checkSearch("o", listOf("owl", "dog"))
        // Deletes cat, the first row, so Pictures is left with owl only, as checkFolder then
        // expects.
        checkDelete(124, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, listOf("owl", "dog"))
        checkFolder("Pictures", listOf("owl"))
    }

    @Test
    fun audiosListShowsSortsSwitchesSearchesAndDeletes() {
        openList("ivAudios")
        assertEquals(listOf("tune", "talk", "song"), titles("rvFiles"))
        assertEquals(listOf("Podcasts: 1 Audios", "Music: 2 Audios"), folders("rvFolders"))

        // Here btnLeft gives A to Z by name, and the folders follow the same direction.
        sortBy("rbName", "btnLeft")
        assertEquals(listOf("song", "talk", "tune"), titles("rvFiles"))
        assertEquals(listOf("Music: 2 Audios", "Podcasts: 1 Audios"), folders("rvFolders"))

        checkGridSwitch()
        // From song, talk, tune, the text "t" keeps talk and tune; song has no t.
        checkSearch("t", listOf("talk", "tune"))
        // The first delete removes song, the top row after the name sort.
        checkDelete(125, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, listOf("talk", "tune"))
        checkDelete(125, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, listOf("tune")) // the row now first, not the one bound there
        // Music held song and tune; song was deleted, so only tune remains.
        checkFolder("Music", listOf("tune"))
    }

    @Test
    fun deniedStorageAccessShowsThePermissionDialog() {
        // Only video and image access are refused; audio stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        openScreenCasting()
        tap(find("ivVideos"))
        // The activity's shadow records the permission request the app made; the test answers it
        // as a refusal.
        val request = shadowOf(controller!!.get()).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED, given for every permission in the request.
        controller!!.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        idle()
        // After the refusal the screen-casting screen stays current and shows the dialog whose
        // button reads Open settings.
        assertEquals(R.id.screenCastingFragment, nav().currentDestination?.id)
        assertEquals("Open settings", text("tvSettings"))
    }

    /** The filter dialog's choice (sort type 1 name, 2 size, 3 date; ascending or not) is applied by FilesViewModel. */
    @Test
    fun sortRules() {
        // The view model runs without any activity. Its lists are set directly, and each result is
        // read from the state's current value.
        val model = FilesViewModel(FilesRepository())
        // The fields are title, folder, size as an MB string and date in seconds: b is Zoo 11.44
        // at 2, A is mid 1.50 at 3, c is Art 5.00 at 1.
        model.videos = mutableListOf(video("b", "Zoo", "11.44", 2), video("A", "mid", "1.50", 3), video("c", "Art", "5.00", 1))
        model.videoFolders = mutableListOf(FolderData("Zoo", 1), FolderData("mid", 1), FolderData("Art", 1))
        val prefs = SharedPrefUtils(app)
        // Writes the choice where the filter dialog keeps it and sets all three direction flags,
        // so the outcome doesn't depend on which flag a list reads. Returns the titles and folder
        // names of the new Success state.
        fun sorted(type: Int, ascending: Boolean): Pair<List<String>, List<String>> {
            prefs.sorterValue = type
            prefs.sorterCheck = ascending; prefs.sorterCheck1 = ascending; prefs.sorterCheck2 = ascending
            model.filterVideos(app)
            val data = (model.videosState.value as VideoState.Success).data
            return data.first.map { it.title } to data.second.map { it.folderName }
        }
        // names ignore case; folders always go by name, in the chosen direction
        assertEquals(listOf("A", "b", "c") to listOf("Art", "mid", "Zoo"), sorted(1, true))
        assertEquals(listOf("c", "b", "A") to listOf("Zoo", "mid", "Art"), sorted(1, false))
        // Size ascending gives A (1.50), c (5.00), b (11.44). Compared as strings, "11.44" would
        // sort before "1.50" and b would lead.
        assertEquals(listOf("A", "c", "b") to listOf("Art", "mid", "Zoo"), sorted(2, true))
        assertEquals(listOf("b", "c", "A") to listOf("Zoo", "mid", "Art"), sorted(2, false))
        // Date ascending is oldest first: c at 1 s, b at 2 s, A at 3 s. The folders still go by
        // name.
        assertEquals(listOf("c", "b", "A") to listOf("Art", "mid", "Zoo"), sorted(3, true))
        // Date descending puts A first and reverses the folders. The unknown sort type checked
        // next must leave exactly these two orders in place, even though it asks for ascending.
        assertEquals(listOf("A", "b", "c") to listOf("Zoo", "mid", "Art"), sorted(3, false))
        // an unknown sort type keeps the last order
        assertEquals(listOf("A", "b", "c") to listOf("Zoo", "mid", "Art"), sorted(0, true))
        // sizes are numbers (11.44 MB is the largest) in the image and song lists too
        model.images = mutableListOf(ImageData("big", "big", "/i", "Art", imageSize = "11.44", date = Date()),
            ImageData("small", "small", "/i", "Art", imageSize = "4.77", date = Date()))
        // Listed small first, so the descending result big, small is a real reorder.
        model.audios = mutableListOf(AudioData("small", "small", "/a", "Art", audioSize = "4.77", date = Date()),
            AudioData("big", "big", "/a", "Art", audioSize = "11.44", date = Date()))
        // sorted(0, true) left sorterCheck and sorterCheck2 true. When only sorterCheck1 turns
        // false below and the songs come out descending, that shows the song list follows
        // sorterCheck1.
        prefs.sorterValue = 2; prefs.sorterCheck1 = true
        // Images ascending by size put small (4.77) before big (11.44).
        model.filterImages(app); model.filterAudios(app)
        assertEquals(listOf("small", "big"), (model.imagesState.value as ImageState.Success).data.first.map { it.title })
        prefs.sorterCheck1 = false
        model.filterAudios(app)
        assertEquals(listOf("big", "small"), (model.audiosState.value as AudioState.Success).data.first.map { it.title })
    }

    /** Search keeps the files whose title, and the folders whose name, contain the text, ignoring case. */
    @Test
    fun searchRules() {
        // Uses the view model directly again; each search filters the lists set here.
        val model = FilesViewModel(FilesRepository())
        model.videos = mutableListOf(video("Beach day", "Camera", "1.00", 1), video("city", "Movies", "1.00", 2))
        model.videoFolders = mutableListOf(FolderData("Camera", 1), FolderData("Movies", 1))
        fun found(text: String): Pair<List<String>, List<String>> {
            model.searchVideos(text)
            val data = (model.videosState.value as VideoState.Success).data
            return data.first.map { it.title } to data.second.map { it.folderName }
        }
        // Ignoring case, "A" matches Beach day and Camera, while city and Movies contain no a.
        assertEquals(listOf("Beach day") to listOf("Camera"), found("A"))
        // The filter starts from the full lists each time, not from the last result: "i" finds
        // city and Movies although the previous search had dropped them.
        assertEquals(listOf("city") to listOf("Movies"), found("i"))
        assertEquals(emptyList<String>() to emptyList<String>(), found("zz"))
        // Empty text keeps every file and every folder.
        assertEquals(listOf("Beach day", "city") to listOf("Camera", "Movies"), found(""))

        // A search of one kind leaves the folders another kind's result holds.
        model.audios = mutableListOf(AudioData("song", "song", "/a", "Music", audioSize = "1.00", date = Date()))
        model.audioFolders = mutableListOf(FolderData("Music", 1))
        // The audio state is captured, then a video search runs; the captured folders must still
        // read Music.
        model.searchAudios("")
        val audios = model.audiosState.value as AudioState.Success
        found("A")
        assertEquals(listOf("Music"), audios.data.second.map { it.folderName })
        // The video state now holds Camera from the "A" search, and an audio search must not
        // change it.
        val videos = model.videosState.value as VideoState.Success
        model.searchAudios("")
        assertEquals(listOf("Camera"), videos.data.second.map { it.folderName })
    }

    // --- the user's steps

    /** Starts the app and goes to the screen-casting screen (home's "cast to TV" tile leads there). */
    private fun openScreenCasting() {
        // The launcher intent starts MainActivity as the home screen would; setup takes it through
        // create, start and resume.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        idle()
        // Popping up to the splash inclusive leaves screen casting at the bottom of the back
        // stack.
        nav().navigate(R.id.screenCastingFragment, null, NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
        idle()
    }

    /** Taps a media kind; with no TV connected the device picker opens, and picking the TV opens the list. */
    private fun openList(tile: String) {
        openScreenCasting()
        tap(find(tile))
        // The device is added after the tap, so the picker is already open when it is found. Its
        // address is the loopback socket in the field tv.
        DiscoveryManager.getInstance().addDevice(ConnectableDevice("Living Room", "127.0.0.1", tv.localPort, "Chromecast"))
        // until polls because discovery and connecting report on other threads.
        until("the TV in the picker") { (find("rvDevices") as ViewGroup).childCount > 0 }
        tap((find("rvDevices") as ViewGroup).getChildAt(0))
        until("the list") { (find("rvFiles") as ViewGroup).childCount > 0 }
    }

    private fun sortBy(type: String, direction: String) {
        // Opens the filter dialog, picks the sort type and the direction by their ids and closes
        // it with dialogDone; tap spaces each step past the click guard.
        tap(find("ivFilter"))
        tap(find(type))
        tap(find(direction))
        tap(find("dialogDone"))
    }

    private fun checkGridSwitch() {
        val order = titles("rvFiles")
        tap(find("ivGrid"))
        val grid = find("rvFiles") as RecyclerView
        // The tall screen qualifier on the class lets every row be laid out, so the grid has as
        // many children as the list had titles.
        assertTrue(grid.layoutManager is GridLayoutManager)
        assertEquals(order.size, grid.childCount)
        tap(find("ivGrid"))
        // Switching back restores the linear layout with the same order.
        assertTrue((find("rvFiles") as RecyclerView).layoutManager !is GridLayoutManager)
        assertEquals(order, titles("rvFiles"))
    }

    private fun checkSearch(text: String, expected: List<String>) {
        val all = titles("rvFiles")
        tap(find("ivSearch"))
        // The search icon opens its own destination, which starts by listing every title of the
        // list it came from.
        assertEquals(R.id.searchListFragment, nav().currentDestination?.id)
        assertEquals(all, titles("rvFilesSearch"))
        (find("searchIV") as EditText).setText(text)
        // Idling runs the filtering that the text change started.
        idle()
        assertEquals(expected, titles("rvFilesSearch"))
        // Back returns to the list; until waits for it to show the same titles again.
        controller!!.get().onBackPressedDispatcher.onBackPressed()
        until("the list again") { titles("rvFiles") == all }
    }

    /** Picks an entry of the first file's menu. */
    private fun menu(entry: String) {
        tap(find("itemMore"))
        // The popup's entries are the rows of the first ListView among the shown views.
        val menu = shownViews().first { it is ListView } as ListView
        // Finds the index of the row whose text is the entry, so the click carries the position
        // and id the adapter gives it.
        val i = (0 until menu.childCount).first { i -> shown(menu.getChildAt(i)).any { it is TextView && it.text == entry } }
        menu.performItemClick(menu.getChildAt(i), i, menu.adapter.getItemId(i))
        idle()
    }

    /** Deletes the first file through its menu; the system asks under the list's request code and the user allows it. */
    private fun checkDelete(requestCode: Int, table: Uri, left: List<String>) {
        menu("Delete")
        val activity = shadowOf(controller!!.get())
        // Deleting asks the system through an IntentSender; the request code tells which list
        // asked: 123 for videos, 124 for images, 125 for songs.
        assertEquals(requestCode, activity.lastIntentSenderRequest.requestCode)
        store.deleteAsked()
        // RESULT_OK is the user allowing the deletion; the list then reloads without that row.
        activity.callOnActivityResult(requestCode, Activity.RESULT_OK, null)
        idle()
        assertEquals(left, titles("rvFiles"))
        // The provider's row count must match the list. For videos (123) it is one higher because
        // loose stays in the table unlisted: 2 shown plus 1 gives 3.
        app.contentResolver.query(table, arrayOf("title"), null, null, null)!!.use { assertEquals(left.size + if (requestCode == 123) 1 else 0, it.count) }
    }

    /** A folder opens the list of its files. */
    private fun checkFolder(folder: String, files: List<String>) {
        val rows = find("rvFolders") as ViewGroup
        // Taps the folder row whose shown name equals the folder.
        tap((0 until rows.childCount).map { rows.getChildAt(it) }.first { row -> shown(row).any { it is TextView && it.text == folder } })
        assertEquals(R.id.mediaListFragment, nav().currentDestination?.id)
        // The folder's list uses the id rvFile, not rvFiles.
        assertEquals(files, titles("rvFile"))
    }

    // --- helpers

    private fun add(table: Uri, title: String, folder: String?, megabytes: Long, seconds: Long) {
        app.contentResolver.insert(table, ContentValues().apply {
            // When there is no folder, _data falls back to an x directory while
            // bucket_display_name stays null.
            put("title", title); put("_data", "/storage/emulated/0/${folder ?: "x"}/$title"); put("bucket_display_name", folder)
            // 1048576 is 1024 × 1024, so 11 MB becomes 11534336 bytes. date_modified and
            // date_added get the same seconds.
            put("_size", megabytes * 1048576); put("date_modified", seconds); put("date_added", seconds)
        })
    }

    /**
     * Builds a VideoData whose id is its title; seconds become milliseconds for Date.
     */
    private fun video(title: String, folder: String, size: String, seconds: Long) =
        VideoData(id = title, title = title, videoUrl = "/v/$title", folderName = folder, videoSize = size, date = Date(seconds * 1000))

    /**
     * The navigation controller of MainActivity's host fragment.
     */
    private fun nav() = (controller!!.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Runs every task queued on the main looper that is due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the clock pass the app's double-tap guard (600 ms), then clicks. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
        // Idling after the click lets the navigation and other work the click posted finish before
        // the test looks again.
        idle()
    }

    private fun until(what: String, condition: () -> Boolean) {
        // Waits up to five seconds of real time. A condition that throws, for example because its
        // view isn't shown yet, counts as false.
        val end = System.currentTimeMillis() + 5000
        while (!runCatching(condition).getOrDefault(false)) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            Thread.sleep(20)
            // The main looper is idled on every round so results posted from background threads
            // get handled.
            idle()
        }
    }

    /**
     * A view with no id, or with one missing from the resources, gets an empty name and so never
     * matches.
     */
    private fun idName(v: View) = if (v.id == View.NO_ID) "" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")

    /** The shown view with that id, top window first. */
    private fun find(id: String): View = shownViews().firstOrNull { idName(it) == id }
        ?: throw AssertionError("no view $id on ${nav().currentDestination?.label}")

    private fun text(id: String) = (find(id) as TextView).text.toString()

    /**
     * Titles are the itemTitle views among the list's shown views, so only laid-out rows count.
     */
    private fun titles(list: String) = shown(find(list)).filter { idName(it) == "itemTitle" }.map { (it as TextView).text.toString() }

    /**
     * Each row reads as folder name, a colon and the folderFiles text, for example "Camera: 2
     * Videos".
     */
    private fun folders(list: String) = (0 until (find(list) as ViewGroup).childCount).map { i ->
        val row = shown((find(list) as ViewGroup).getChildAt(i))
        row.first { idName(it) == "folderName" }.let { (it as TextView).text }.toString() + ": " +
            row.first { idName(it) == "folderFiles" }.let { (it as TextView).text }
    }
}
