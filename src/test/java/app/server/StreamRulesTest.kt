/*
 * Runs the real HttpServer on the loopback at a fixed port and fetches pages over
 * HttpURLConnection to check the PIN form, the wrong-PIN count and address blocking. A second test
 * checks the DataStore-backed settings for defaults and for values read back after a reopen. Each
 * settings store gets its own IO scope, kept in scopes so tearDown can cancel them. Reopening the
 * same file only happens after the first store's scope is cancelled, keeping one active DataStore
 * per file as DataStore requires.
 */
package app.server

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import assist.NetInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefstore.SettingsStore
import repository.RepositoryImpl
import settings.SettingsViewModel
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

/** The browser stream's PIN check (HttpServer) and its settings store (RepositoryImpl over DataStore). */
@RunWith(RobolectricTestRunner::class)
class StreamRulesTest {
    private val scopes = ArrayList<CoroutineScope>()

    @After
    fun tearDown() {
        scopes.forEach { it.cancel() }
        stopKoin()
    }

    /** A settings store on the file [name], as the app opens it at each start. */
    private fun openSettings(name: String): SettingsViewModel {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob()).also { scopes += it }
        // Each name maps to its own file, so the two tests never share settings.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "datastore/$name.preferences_pb")
        return RepositoryImpl(SettingsStore(PreferenceDataStoreFactory.create(scope = scope) { file }))
    }

    /**
     * Returns the status code and the body. For error statuses the body comes from errorStream,
     * because inputStream throws for them.
     */
    private fun get(path: String): Pair<Int, String> = (URL("http://127.0.0.1:$PORT$path").openConnection() as HttpURLConnection).run {
        responseCode to ((if (responseCode < 400) inputStream else errorStream)?.reader()?.readText() ?: "")
    }

    @Test
    fun pinIsAskedWrongPinsAreCountedAndTheAddressIsBlocked() = runBlocking {
        val settings = openSettings("pin")
        settings.setPinEnabled(true)
        settings.savePin("4321")
        // A null frame flow and a callback that ignores its arguments are enough here, since only
        // request handling is exercised.
        val server = HttpServer(settings, MutableStateFlow(null), CoroutineScope(Dispatchers.IO).also { scopes += it }) { _, _ -> }
        server.start(listOf(NetInterface("lo", InetAddress.getByName("127.0.0.1"))), PORT)
        try {
            get("/").let { assertEquals(401, it.first); assertTrue(it.second.contains("name=\"pin\"")); assertTrue(!it.second.contains("Wrong PIN")) }
            // The stream path is refused without a PIN too, not only the page.
            assertEquals(401, get(HttpServerFiles.STREAM_PATH).first)
            get("/?pin=1111").let { assertEquals(401, it.first); assertTrue(it.second.contains("Wrong PIN")) }
            get("/?pin=4321").let { assertEquals(200, it.first); assertTrue(it.second, it.second.contains("src=\"/stream.mjpeg?pin=4321\"")) }
            // With the one wrong PIN above, these make four wrong PINs, so the next request is the
            // fifth.
            repeat(3) { assertEquals(401, get("/?pin=0000").first) }
            // The fifth wrong PIN blocks the address, even for the right PIN, until the server restarts.
            assertEquals(403, get("/?pin=0000").first)
            assertEquals(403, get("/?pin=4321").first)
            // Starting again on the same port clears the block, so the blocked address gets
            // through with the right PIN.
            server.start(listOf(NetInterface("lo", InetAddress.getByName("127.0.0.1"))), PORT)
            assertEquals(200, get("/?pin=4321").first)
            // Without blocking, wrong PINs only ever get the form again.
            settings.onBlockAddressClicked(false)
            // Polls until the stored flag reads false, so the server sees the change before the
            // next requests.
            while (settings.blockAddressFlow.first()) Thread.sleep(10)
            // Six wrong PINs, one more than the count that blocked before, all still get 401.
            repeat(6) { assertEquals(401, get("/?pin=0000").first) }
            settings.setPinEnabled(false)
            get("/").let { assertEquals(200, it.first); assertTrue(it.second.contains("src=\"/stream.mjpeg\"")) }
        } finally {
            // Stopped in finally, so a failed assert does not leave the port bound for the next
            // test.
            server.stop()
        }
    }

    @Test
    fun settingsHaveDefaultsAndAreReadBackAfterARestart() = runBlocking {
        var settings = openSettings("store")
        // Defaults of a new file: port 8080, quality 80, fps 30 and rotation 0.
        assertEquals(listOf(8080, 80, 30, 0), listOf(settings.serverPortFlow().first(), settings.jpegQuality().first(), settings.fpsValue().first(), settings.rotation().first()))
        assertEquals(listOf(true, false, false, true, true), listOf(settings.advancedFlagFlow().first(), settings.enablePinFlow.first(), settings.resizeEnabled().first(), settings.hidePinOnStartFlow.first(), settings.blockAddressFlow.first()))
        settings.setJpegQuality(55)
        settings.setResize(true, 640, 360)
        settings.setServerPort(9090)
        settings.setAdvancedFlag(false)
        settings.toggleBasicHtmlPressStart()
        // The PIN is four digits. The read-back after the reopen shows that newRandomPin also
        // stores it.
        val pin = settings.newRandomPin()
        assertTrue(pin, pin.matches(Regex("\\d{4}")))

        // Cancelling the first store's scope ends its DataStore so the file can be opened again,
        // and the short sleep lets the cancellation finish.
        scopes.removeAt(0).cancel()
        Thread.sleep(100)
        settings = openSettings("store")
        // Resize width and height are read back from the one setResize call.
        assertEquals(listOf(55, 640, 360, 9090), listOf(settings.jpegQuality().first(), settings.resizeWidth().first(), settings.resizeHeight().first(), settings.serverPortFlow().first()))
        assertEquals(listOf(true, false, false), listOf(settings.resizeEnabled().first(), settings.advancedFlagFlow().first(), settings.settingsFlowHtml.first().basicHtmlPressStart))
        assertEquals(pin, settings.pinCodeFlow.first())
    }

    private companion object {
        /**
         * One fixed port, used by both starts in the PIN test.
         */
        const val PORT = 18081
    }
}
