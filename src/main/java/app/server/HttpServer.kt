/*
 * Runs a Ktor CIO server with one connector per chosen interface, all on the same port. An
 * interceptor in the Plugins phase turns away blocked addresses before routing. The page route and
 * the stream route both go through checkPin, and the stream route writes each new frame as one
 * part of a multipart response. The maps, counters and traffic deque are shared between request
 * coroutines and the once-a-second statistics loop, and stop clears them all.
 */
package app.server

import assist.NetInterface
import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.connector
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondBytesWriter
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import settings.SettingsViewModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The browser stream's web server: "/" is the page (behind the PIN when the security settings ask
 * for one), [HttpServerFiles.STREAM_PATH] the screen as an MJPEG stream of [frames]. An address
 * that gives a wrong PIN [MAX_PIN_ATTEMPTS] times is blocked while blocking is on, until [stop].
 * Once a second [onStatistic] gets the clients and the traffic of the last minute.
 */
class HttpServer(
    private val settings: SettingsViewModel,
    private val frames: StateFlow<ByteArray?>,
    private val scope: CoroutineScope,
    private val onStatistic: (List<MjpegClient>, List<MjpegTrafficPoint>) -> Unit,
) {
    private val files = HttpServerFiles()
    private var engine: ApplicationEngine? = null
    private var statisticJob: Job? = null
    /**
     * Counts wrong PINs per remote address. Only stop clears it, so a later correct PIN does not
     * lower the count.
     */
    private val wrongPins = ConcurrentHashMap<String, Int>()
    /**
     * Clients stay in this map after they disconnect, flagged isDisconnected, until stop.
     */
    private val clients = ConcurrentHashMap<Long, MjpegClient>()
    /**
     * Ids start at 1 and only rise, so sorting by id lists clients in connection order.
     */
    private val nextClientId = AtomicLong()
    /**
     * Bytes sent to all clients since the last statistics tick.
     */
    private val sentBytes = AtomicLong()
    /**
     * ArrayDeque is not thread-safe, so every access holds the lock on this deque.
     */
    private val traffic = ArrayDeque<MjpegTrafficPoint>()

    val isRunning: Boolean get() = engine != null

    /** Serves on each of [interfaces] at [port]; throws when a port cannot be bound. */
    fun start(interfaces: List<NetInterface>, port: Int) {
        // Stopping first means a restart with other interfaces or another port replaces the old
        // engine.
        stop()
        val environment = applicationEngineEnvironment {
            // A port that cannot be bound fails start(); the engine's own report of it is dropped here.
            parentCoroutineContext = CoroutineExceptionHandler { _, _ -> }
            interfaces.forEach { netInterface ->
                connector {
                    host = netInterface.address.hostAddress ?: "0.0.0.0"
                    this.port = port
                }
            }
            module {
                // Runs for every request before routing, so a blocked address gets the blocked
                // page even when it asks for the stream path.
                intercept(ApplicationCallPipeline.Plugins) {
                    val address = call.request.local.remoteAddress
                    val blockingEnabled = settings.blockAddressFlow.first()
                    // Only takes effect while blocking is on. Counts gathered while blocking was
                    // off block an address as soon as blocking is turned on.
                    if (blockingEnabled && (wrongPins[address] ?: 0) >= MAX_PIN_ATTEMPTS) {
                        AddressBlockedCoroutine(this, BlockedAddress(blockingEnabled, true), files)
                        // finish() ends the pipeline, so routing never sees this request.
                        finish()
                    }
                }
                routing {
                    get("/") {
                        if (checkPin(call)) {
                            // The PIN is written into the page so that its image can request the
                            // stream with the PIN attached.
                            val pin = if (settings.enablePinFlow.first()) settings.pinCodeFlow.first() else null
                            call.respondText(
                                files.indexHtml(backColor(), pin, settings.settingsFlowHtml.first().basicHtmlPressStart),
                                ContentType.Text.Html
                            )
                        }
                    }
                    get(HttpServerFiles.STREAM_PATH) {
                        // The stream path checks the PIN too, reading it from the query string
                        // that the page's image URL carries.
                        if (checkPin(call)) streamTo(call)
                    }
                }
            }
        }
        val server = embeddedServer(CIO, environment)
        try {
            // If a port cannot be bound, this throws. The engine is then stopped with no grace
            // period or timeout and the error is rethrown, so engine stays null and isRunning
            // stays false.
            server.start(wait = false)
        } catch (e: Throwable) {
            server.stop(0, 0)
            throw e
        }
        engine = server
        // Ticks about once a second until stop cancels the job.
        statisticJob = scope.launch {
            while (isActive) {
                delay(1000)
                // getAndSet(0) takes the bytes sent during the past tick and restarts the count,
                // so each point holds the bytes of one tick.
                val point = MjpegTrafficPoint(System.currentTimeMillis(), sentBytes.getAndSet(0).toDouble())
                val points = synchronized(traffic) {
                    traffic.addLast(point)
                    // Keeps the newest 60 points, one minute of ticks, so a 61st point pushes out
                    // the oldest.
                    while (traffic.size > 60) traffic.removeFirst()
                    // A copy is handed out, so onStatistic never sees the deque change underneath
                    // it.
                    traffic.toList()
                }
                // Called from the statistics coroutine, so onStatistic runs on the dispatcher of
                // scope.
                onStatistic(clients.values.sortedBy { it.id }, points)
            }
        }
    }

    fun stop() {
        statisticJob?.cancel()
        statisticJob = null
        // Stops the engine with no grace period and at most 500 ms to finish.
        engine?.stop(0, 500)
        engine = null
        // Clearing wrongPins here is the only step that lifts a block.
        wrongPins.clear()
        clients.clear()
        synchronized(traffic) { traffic.clear() }
    }

    /**
     * Background colour for the served pages; black when the setting gives null.
     */
    private suspend fun backColor(): String = settings.analyticsTagFlow().first() ?: "#000000"

    /**
     * True when the stream has no PIN or the request carries the right one; otherwise answers with
     * the PIN form (or the blocked page) and counts a wrong PIN against the address.
     */
    private suspend fun checkPin(call: ApplicationCall): Boolean {
        if (!settings.enablePinFlow.first()) return true
        val given = call.request.queryParameters["pin"]
        // A matching PIN passes without touching the wrong-PIN count.
        if (given != null && given == settings.pinCodeFlow.first()) return true
        val address = call.request.local.remoteAddress
        // Only a PIN that was given and is wrong counts. A request without a pin parameter just
        // gets the form.
        if (given != null) {
            // merge stores 1 for a new address or adds 1 to its count, and returns the new count.
            // The fifth wrong PIN gives 5, which reaches MAX_PIN_ATTEMPTS and is answered here
            // with 403. Later requests from that address are stopped by the interceptor.
            val attempts = wrongPins.merge(address, 1, Int::plus) ?: 1
            val blockingEnabled = settings.blockAddressFlow.first()
            if (blockingEnabled && attempts >= MAX_PIN_ATTEMPTS) {
                call.respondText(files.addressBlockedHtml, ContentType.Text.Html, HttpStatusCode.Forbidden)
                return false
            }
        }
        // Answers 401 with the PIN form. The wrong-PIN notice appears only when a PIN was given.
        call.respondText(files.pinRequestHtml(backColor(), given != null), ContentType.Text.Html, HttpStatusCode.Unauthorized)
        return false
    }

    private suspend fun streamTo(call: ApplicationCall) {
        val id = nextClientId.incrementAndGet()
        val address = call.request.local.remoteAddress
        clients[id] = MjpegClient(id, address, isSlowConnection = false, isDisconnected = false, isBlocked = false, sendBytes = 0)
        try {
            // multipart/x-mixed-replace makes the browser replace the shown image with each new
            // part.
            call.respondBytesWriter(ContentType.parse("multipart/x-mixed-replace; boundary=$BOUNDARY")) {
                // filterNotNull waits while no frame exists. Collecting a StateFlow never ends on
                // its own, so the response lasts until a write fails or the call is cancelled, for
                // example when the client goes away.
                frames.filterNotNull().collect { jpeg ->
                    val header = "--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n".toByteArray()
                    writeFully(header)
                    writeFully(jpeg)
                    writeFully(CRLF)
                    flush()
                    // Counts the header, the JPEG and the trailing CRLF. A 50,000-byte JPEG gets a
                    // 60-byte header, so 50,062 bytes are counted.
                    val size = (header.size + jpeg.size + CRLF.size).toLong()
                    sentBytes.addAndGet(size)
                    // computeIfPresent adds no entry back if stop has already cleared the map.
                    clients.computeIfPresent(id) { _, client -> client.copy(sendBytes = client.sendBytes + size) }
                }
            }
        } finally {
            // Runs when the write fails or the call is cancelled, and marks the client as
            // disconnected.
            clients.computeIfPresent(id) { _, client -> client.copy(isDisconnected = true) }
        }
    }

    companion object {
        const val MAX_PIN_ATTEMPTS = 5
        private const val BOUNDARY = "frame"
        private val CRLF = "\r\n".toByteArray()
    }
}
