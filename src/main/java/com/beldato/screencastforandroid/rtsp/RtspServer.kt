/*
 * Runs an RTSP server as a foreground service. A listen thread accepts connections and starts one
 * Session thread per client, while a single sender thread drains the encoder's frame queue, splits
 * each frame into NAL units and hands them to every session that has received PLAY. SPS and PPS
 * seen in the stream are kept so that DESCRIBE can put them in the SDP. Sessions answer requests
 * on their own thread and share the socket output with the sender, so both write under a lock on
 * it. start() and stop() bring the listener and sender up and down, and listener callbacks are
 * always posted to the main thread.
 */
package com.beldato.screencastforandroid.rtsp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import app.connect.LanguagePrefs
import app.screen.EncodedFrame
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Random
import java.util.concurrent.BlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The app's RTSP server: a service that answers RTSP on [port] (OPTIONS, DESCRIBE with an SDP for
 * the H.264 screen stream, SETUP, PLAY, TEARDOWN) and sends the encoded frames queued by the
 * player screens as RTP, over the TCP interleaved channel or over UDP, as SETUP asks.
 */
@Suppress("DEPRECATION")
class RtspServer : Service(), SharedPreferences.OnSharedPreferenceChangeListener {

    /** Callbacks arrive on the main thread. */
    interface ServerListener {
        /** [EVENT_STREAMING_STARTED] when a client starts playing, [EVENT_STREAMING_STOPPED] when none plays any more. */
        fun onEvent(server: RtspServer, event: Int)

        /** [ERROR_BIND_FAILED] when the port can't be opened (usually in use). */
        fun onError(server: RtspServer, exception: Exception?, code: Int)
    }

    /**
     * ERROR_BIND_FAILED and EVENT_STREAMING_STARTED share the value 0, but they go to different
     * callbacks, so they never meet.
     */
    companion object {
        const val DEFAULT_PORT = 8086
        const val KEY_PORT = "rtsp_port"
        const val ERROR_BIND_FAILED = 0
        const val EVENT_STREAMING_STARTED = 0
        const val EVENT_STREAMING_STOPPED = 1
        const val NOTIFICATION_ID = 8
        const val TAG = "RtspServer"
        /**
         * 1400 payload bytes plus the 12-byte RTP header and 28 bytes of IPv4 and UDP headers make
         * 1440. That stays under the 1500-byte frame size common on Ethernet and Wi-Fi.
         */
        private const val MAX_PAYLOAD = 1400
    }

    lateinit var preferences: SharedPreferences
    /**
     * Read from preferences in onCreate and again when the port preference changes. A listen
     * thread keeps the port it was built with.
     */
    var port: Int = DEFAULT_PORT
    /**
     * Touched only inside callbacks posted to the main thread. addServerListener keeps duplicates
     * out.
     */
    private val listeners = CopyOnWriteArrayList<ServerListener>()
    /**
     * Copy-on-write, so the sender thread can iterate while session threads add and remove
     * themselves, without locking.
     */
    private val sessions = CopyOnWriteArrayList<Session>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listenThread: ListenThread? = null
    private var senderThread: Thread? = null
    /**
     * The last reported state, so updateStreaming posts an event only when it changes.
     */
    @Volatile private var streaming = false
    /**
     * True between start() and stop(). A port change restarts the listener only while this is set.
     */
    @Volatile private var running = false
    /** SPS and PPS (without start codes), taken from the codec config sent in front of key frames. */
    @Volatile private var sps: ByteArray? = null
    @Volatile private var pps: ByteArray? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        port = readPort()
        preferences.registerOnSharedPreferenceChangeListener(this)
        // Publishes this instance through PlayerHomeFragment and registers that fragment's
        // listener if one exists, so a home screen made before the service still gets events.
        PlayerHomeFragment.rtspServer = this
        PlayerHomeFragment.instance?.let { addServerListener(it.serverListener) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A "stop" action ends the service without going to the foreground. START_NOT_STICKY keeps
        // the system from recreating the service after its process is killed.
        if (intent?.action == "stop") {
            stopSelf()
            return START_NOT_STICKY
        }
        // startForeground runs on every start command, including repeated ones. start() then
        // returns early if it is already listening.
        startInForeground()
        start()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stop()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        // The shared reference is cleared only if it still points here, so a newer instance is not
        // unset.
        if (PlayerHomeFragment.rtspServer === this) {
            PlayerHomeFragment.rtspServer = null
        }
        // Posted rather than done at once, so events already queued on the main thread by stop()
        // still reach the listeners before the list is emptied.
        mainHandler.post { listeners.clear() }
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // A new port (e.g. after "port in use") takes effect at once: the server listens again.
        if (key == KEY_PORT) {
            port = readPort()
            // start() returns early while listenThread is set, so the old thread must be closed
            // and the field cleared first.
            if (running) {
                listenThread?.close()
                listenThread = null
                start()
            }
        }
    }

    fun addServerListener(listener: ServerListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeServerListener(listener: ServerListener) {
        listeners.remove(listener)
    }

    /**
     * The port is stored as a string. A missing or non-numeric value such as "abc" falls back to
     * 8086.
     */
    private fun readPort(): Int =
        preferences.getString(KEY_PORT, DEFAULT_PORT.toString())?.toIntOrNull() ?: DEFAULT_PORT

    /** Opens the port and starts taking connections; a port in use is reported as [ERROR_BIND_FAILED]. */
    fun start() {
        // running is set before the early return, so a repeated call still marks the server as
        // running.
        running = true
        if (listenThread != null) return
        try {
            // ListenThread binds in its constructor, so a port in use throws here rather than on
            // the new thread. The sender thread below is still started when binding fails.
            val thread = ListenThread(port)
            listenThread = thread
            thread.start()
        } catch (e: IOException) {
            Log.e(TAG, "start: port $port: ${e.message}")
            listenThread = null
            postError(e, ERROR_BIND_FAILED)
        }
        // There is only ever one sender thread. It survives port changes, because only stop()
        // clears it.
        if (senderThread == null) {
            senderThread = Thread({ sendFrames() }, "RtspSender").also { it.start() }
        }
    }

    /** Closes the port and every session. */
    fun stop() {
        running = false
        // Closing the server socket makes the blocked accept() throw, which ends the listen
        // thread.
        listenThread?.close()
        listenThread = null
        // Closing each socket ends its session thread's blocking read; those threads then remove
        // themselves. The clear empties the list at once.
        for (session in sessions) session.close()
        sessions.clear()
        // The interrupt makes the sender's poll throw InterruptedException, which ends its loop.
        senderThread?.interrupt()
        senderThread = null
        // With no sessions left, this posts EVENT_STREAMING_STOPPED if a client had been playing.
        updateStreaming()
    }

    private fun startInForeground() {
        val channelId = "rtsp.server.channel.id"
        // Channels exist from API 26 on. Creating a channel whose id already exists leaves it as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(channelId, "rtsp.server.channel.name", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification: Notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_play)
            .setContentTitle("Screen cast RTSP")
            .setContentText("rtsp port $port")
            .build()
        // The screen capture needs a running media-projection foreground service from Android 10 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun postError(e: Exception?, code: Int) {
        mainHandler.post { for (l in listeners) l.onError(this, e, code) }
    }

    private fun postEvent(event: Int) {
        mainHandler.post { for (l in listeners) l.onEvent(this, event) }
    }

    /** Tells the listeners when the first client starts playing and when the last one stops. */
    private fun updateStreaming() {
        // Any playing session counts. With two players, one tearing down leaves this true, so no
        // event is posted until the second stops too.
        val now = sessions.any { it.playing }
        if (now != streaming) {
            streaming = now
            postEvent(if (now) EVENT_STREAMING_STARTED else EVENT_STREAMING_STOPPED)
        }
    }

    /** The queue the encoder fills: the onboarding player's while onboarding runs, else the home screen's. */
    private fun frameQueue(): BlockingQueue<EncodedFrame> =
        if (LanguagePrefs(this).getIsFirst("on_boarding")) PlayerFragment.frameQueue
        else PlayerHomeFragment.frameQueue

    /**
     * The 200 ms poll timeout lets the loop check the interrupt flag and follow a change of queue
     * even when no frames arrive. The queue is chosen again on every pass.
     */
    private fun sendFrames() {
        try {
            while (!Thread.currentThread().isInterrupted) {
                val frame = frameQueue().poll(200, TimeUnit.MILLISECONDS) ?: continue
                val data = frame.data ?: continue
                val nals = splitNals(data)
                // Parameter sets are stored before sending, so a DESCRIBE answered after this
                // frame already carries them.
                for (nal in nals) rememberParameterSet(nal)
                // If timestamp is in nanoseconds, this yields the 90 kHz RTP clock. One second,
                // 1,000,000,000, becomes 10,000 after the division and 90,000 after the
                // multiplication. Dividing first drops anything under 100 µs, and toInt wraps as
                // RTP timestamps do.
                val rtpTime = (frame.timestamp / 100000L * 9L).toInt()
                // All NAL units of one frame share rtpTime. Sessions not yet playing are skipped,
                // so they begin with whatever frame comes next.
                for (session in sessions) {
                    if (session.playing) session.sendAccessUnit(nals, rtpTime)
                }
            }
        } catch (e: InterruptedException) {
        }
    }

    private fun rememberParameterSet(nal: ByteArray) {
        if (nal.isEmpty()) return
        // The low five bits of the first byte are the H.264 NAL unit type: 7 is a sequence
        // parameter set and 8 a picture parameter set. A newer one replaces the older.
        when (nal[0].toInt() and 0x1f) {
            7 -> sps = nal
            8 -> pps = nal
        }
    }

    /**
     * Builds the DESCRIBE body: one H.264 track with dynamic payload type 96 at 90 kHz and control
     * trackID=0, matching what sendRtp and PLAY use.
     */
    fun sdp(localAddress: String): String {
        val fmtp = StringBuilder("packetization-mode=1")
        val s = sps
        val p = pps
        // These attributes are added only once both parameter sets have been seen and the SPS
        // holds the three bytes after its header. Until then a client gets only
        // packetization-mode=1 and must find SPS and PPS in the stream.
        if (s != null && p != null && s.size >= 4) {
            // SPS bytes 1 to 3 become six hex digits; for example, bytes 42 c0 1f give 42c01f.
            fmtp.append(String.format(";profile-level-id=%02x%02x%02x", s[1], s[2], s[3]))
            fmtp.append(";sprop-parameter-sets=")
                .append(Base64.encodeToString(s, Base64.NO_WRAP)).append(',')
                .append(Base64.encodeToString(p, Base64.NO_WRAP))
        }
        return "v=0\r\n" +
            "o=- 0 0 IN IP4 $localAddress\r\n" +
            "s=Screen Cast\r\n" +
            "c=IN IP4 0.0.0.0\r\n" +
            "t=0 0\r\n" +
            "a=control:*\r\n" +
            "m=video 0 RTP/AVP 96\r\n" +
            "a=rtpmap:96 H264/90000\r\n" +
            "a=fmtp:96 $fmtp\r\n" +
            "a=control:trackID=0\r\n"
    }

    private inner class ListenThread(port: Int) : Thread("RtspListen") {
        /**
         * reuseAddress is set before bind so the port can be bound again right after an earlier
         * socket on it was closed.
         */
        private val serverSocket = ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(port))
        }

        override fun run() {
            // Runs until close(): accept() then throws and the loop breaks. Any other accept
            // failure also ends listening.
            while (!serverSocket.isClosed) {
                try {
                    val socket = serverSocket.accept()
                    val session = Session(socket)
                    // The session is listed before its thread starts, so the sender and stop() can
                    // reach it from its first request on.
                    sessions.add(session)
                    session.start()
                } catch (e: IOException) {
                    break
                }
            }
        }

        fun close() {
            try {
                serverSocket.close()
            } catch (_: IOException) {
            }
        }
    }

    /** One RTSP connection: reads requests, answers them, and sends RTP once PLAY arrives. */
    inner class Session(private val socket: Socket) : Thread("RtspSession") {
        private val input: InputStream = socket.getInputStream()
        private val output: OutputStream = socket.getOutputStream()
        /**
         * A positive decimal id. A draw of -5 masked with 0x7fffffff gives 2147483643.
         */
        private val sessionId = (Random().nextInt() and 0x7fffffff).toString()
        private val ssrc = Random().nextInt()
        /**
         * The RTP sequence starts at a random 16-bit value and wraps to 0 after 65535.
         */
        private var sequence = Random().nextInt() and 0xffff
        @Volatile var playing = false
        /**
         * -1 means no TCP channel. SETUP sets it for interleaved transport and leaves it at -1 for
         * UDP.
         */
        private var interleavedChannel = -1
        private var udpSocket: DatagramSocket? = null
        private var udpAddress: InetAddress? = null
        private var udpPort = 0

        override fun run() {
            try {
                val reader = BufferedInputStream(input)
                // Requests are handled one at a time. The sender thread may write RTP on the same
                // output meanwhile, so replies go out under the same lock.
                while (!socket.isClosed) {
                    val request = RtspRequest.read(reader) ?: break
                    val response = handle(request)
                    synchronized(output) {
                        output.write(response.toByteArray(Charsets.ISO_8859_1))
                        output.flush()
                    }
                    // After TEARDOWN is answered, the loop ends and finally closes the connection.
                    if (request.method == "TEARDOWN") break
                }
            } catch (e: IOException) {
                Log.i(TAG, "session: ${e.message}")
            } finally {
                // However the loop ends, the session is closed and unlisted, and streaming is
                // rechecked. That posts EVENT_STREAMING_STOPPED when this was the last player.
                close()
                sessions.remove(this)
                updateStreaming()
            }
        }

        fun handle(request: RtspRequest): String {
            // CSeq is echoed back. The name is lower case because RtspRequest lowercases header
            // names, and a request without one gets 0.
            val cseq = request.headers["cseq"] ?: "0"
            val base = "RTSP/1.0 200 OK\r\nServer: ScreenCast RTSP\r\nCSeq: $cseq\r\n"
            return when (request.method) {
                "OPTIONS" -> base + "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n\r\n"
                "DESCRIBE" -> {
                    // The local address of this connection, the one the client reached, becomes
                    // the SDP origin.
                    val body = sdp(socket.localAddress.hostAddress ?: "0.0.0.0")
                    // Content-Base ends in exactly one slash. The track control "trackID=0" then
                    // resolves to uri/trackID=0, the same URL that PLAY reports.
                    base + "Content-Base: ${request.uri.trimEnd('/')}/\r\n" +
                        "Content-Type: application/sdp\r\n" +
                        "Content-Length: ${body.toByteArray().size}\r\n\r\n" + body
                }
                "SETUP" -> setup(base, request.headers["transport"] ?: "")
                "PLAY" -> {
                    // From here the sender thread includes this session. updateStreaming posts
                    // EVENT_STREAMING_STARTED if it is the first player.
                    playing = true
                    updateStreaming()
                    // seq is the next sequence number this session will send.
                    base + "Session: $sessionId\r\nRange: npt=0.000-\r\n" +
                        "RTP-Info: url=${request.uri.trimEnd('/')}/trackID=0;seq=$sequence;rtptime=0\r\n\r\n"
                }
                "TEARDOWN" -> {
                    // playing is cleared at once, so no more RTP goes out; the run loop then
                    // closes the socket.
                    playing = false
                    base + "Session: $sessionId\r\n\r\n"
                }
                else -> "RTSP/1.0 501 Not Implemented\r\nCSeq: $cseq\r\n\r\n"
            }
        }

        private fun setup(base: String, transport: String): String {
            // Interleaved transport is used when the header names RTP/AVP/TCP or carries
            // interleaved=, with channel 0 if no number is given. For example,
            // "RTP/AVP/TCP;unicast;interleaved=2-3" gives channel 2, and the reply says 2-3.
            val interleaved = Regex("interleaved=(\\d+)").find(transport)
            if (transport.contains("RTP/AVP/TCP") || interleaved != null) {
                interleavedChannel = interleaved?.groupValues?.get(1)?.toInt() ?: 0
                return base + "Session: $sessionId\r\n" +
                    "Transport: RTP/AVP/TCP;unicast;interleaved=$interleavedChannel-${interleavedChannel + 1};ssrc=${Integer.toHexString(ssrc)}\r\n\r\n"
            }
            // UDP needs a client_port; without one the answer is 461. That answer reuses base
            // without its status line, so the Server and CSeq headers stay.
            val clientPort = Regex("client_port=(\\d+)(?:-(\\d+))?").find(transport)
                ?: return "RTSP/1.0 461 Unsupported Transport\r\n" + base.substringAfter("\r\n")
            // Only the first (RTP) client port is used. Packets go to the address the RTSP
            // connection came from, sent from a new socket on a free local port.
            udpPort = clientPort.groupValues[1].toInt()
            udpAddress = socket.inetAddress
            val udp = DatagramSocket()
            udpSocket = udp
            return base + "Session: $sessionId\r\n" +
                "Transport: RTP/AVP;unicast;client_port=$udpPort-${udpPort + 1};" +
                "server_port=${udp.localPort}-${udp.localPort + 1};ssrc=${Integer.toHexString(ssrc)}\r\n\r\n"
        }

        /** Sends the NAL units of one frame (RFC 6184: single NAL units, FU-A for large ones). */
        fun sendAccessUnit(nals: List<ByteArray>, rtpTime: Int) {
            try {
                // The marker bit goes only on the final packet of the frame's last NAL unit.
                for ((index, nal) in nals.withIndex()) {
                    val last = index == nals.size - 1
                    // A NAL unit that fits is sent whole as one packet.
                    if (nal.size <= MAX_PAYLOAD) {
                        sendRtp(nal, 0, nal.size, null, last, rtpTime)
                    } else {
                        // For FU-A, the indicator keeps the original top bits (0xe0) with type 28.
                        // The FU header keeps the original type, adding start (0x80) on the first
                        // fragment and end (0x40) on the last. The original header byte is not
                        // sent, so fragments start at offset 1.
                        val header = nal[0].toInt()
                        val indicator = (header and 0xe0) or 28
                        var offset = 1
                        while (offset < nal.size) {
                            // Fragments carry at most 1398 bytes, so with the 2-byte prefix the
                            // payload stays at 1400. A 3000-byte NAL unit sends 1398, 1398 and 203
                            // bytes.
                            val length = minOf(MAX_PAYLOAD - 2, nal.size - offset)
                            var fuHeader = header and 0x1f
                            if (offset == 1) fuHeader = fuHeader or 0x80
                            val end = offset + length >= nal.size
                            if (end) fuHeader = fuHeader or 0x40
                            sendRtp(nal, offset, length, byteArrayOf(indicator.toByte(), fuHeader.toByte()), last && end, rtpTime)
                            offset += length
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed send stops this session. Closing the socket ends its run loop, which
                // then removes it.
                playing = false
                close()
            }
        }

        private fun sendRtp(payload: ByteArray, offset: Int, length: Int, prefix: ByteArray?, marker: Boolean, rtpTime: Int) {
            val prefixSize = prefix?.size ?: 0
            // The packet is 12 bytes of RTP header, then the optional FU prefix, then the payload
            // slice.
            val packet = ByteArray(12 + prefixSize + length)
            // 0x80 is RTP version 2 with no padding, extension or CSRCs. Byte 1 carries the marker
            // bit and payload type 96 from the SDP.
            packet[0] = 0x80.toByte()
            packet[1] = ((if (marker) 0x80 else 0) or 96).toByte()
            packet[2] = (sequence shr 8).toByte()
            packet[3] = sequence.toByte()
            sequence = (sequence + 1) and 0xffff
            writeInt(packet, 4, rtpTime)
            writeInt(packet, 8, ssrc)
            prefix?.copyInto(packet, 12)
            System.arraycopy(payload, offset, packet, 12 + prefixSize, length)
            val udp = udpSocket
            // TCP wins when a channel is set. Each packet is framed as '$', the channel, and a
            // 16-bit big-endian length, so a 1412-byte packet gets length bytes 05 84. The lock
            // keeps it from splitting an RTSP reply.
            if (interleavedChannel >= 0) {
                synchronized(output) {
                    output.write(byteArrayOf('$'.code.toByte(), interleavedChannel.toByte(), (packet.size shr 8).toByte(), packet.size.toByte()))
                    output.write(packet)
                    output.flush()
                }
            } else if (udp != null) {
                // With neither transport set up, nothing is sent.
                udp.send(DatagramPacket(packet, packet.size, udpAddress, udpPort))
            }
        }

        fun close() {
            // playing is cleared first so the sender stops including this session.
            playing = false
            try {
                socket.close()
            } catch (_: IOException) {
            }
            udpSocket?.close()
        }
    }

    /**
     * Big-endian: 0x12345678 is written as 12 34 56 78.
     */
    private fun writeInt(buffer: ByteArray, at: Int, value: Int) {
        buffer[at] = (value shr 24).toByte()
        buffer[at + 1] = (value shr 16).toByte()
        buffer[at + 2] = (value shr 8).toByte()
        buffer[at + 3] = value.toByte()
    }

    /** Splits an Annex-B byte stream (00 00 01 / 00 00 00 01 start codes) into NAL units. */
    fun splitNals(data: ByteArray): List<ByteArray> {
        // Each start code ends the previous unit, and one zero just before 00 00 01 is trimmed as
        // part of a four-byte start code. For example, 00 00 00 01 67 AA 00 00 00 01 68 BB gives
        // [67 AA] and [68 BB].
        val nals = ArrayList<ByteArray>()
        var start = -1
        var i = 0
        while (i + 2 < data.size) {
            if (data[i].toInt() == 0 && data[i + 1].toInt() == 0 && data[i + 2].toInt() == 1) {
                if (start >= 0) {
                    var end = i
                    if (end > start && data[end - 1].toInt() == 0) end--
                    if (end > start) nals.add(data.copyOfRange(start, end))
                }
                start = i + 3
                i += 3
            } else {
                i++
            }
        }
        // Data with no start code is taken as a single NAL unit; empty data gives an empty list.
        if (start < 0) {
            if (data.isNotEmpty()) nals.add(data)
        } else if (start < data.size) {
            // The last unit runs to the end of the data.
            nals.add(data.copyOfRange(start, data.size))
        }
        return nals
    }

    /** One RTSP request: method, URI and headers (names in lower case). */
    class RtspRequest(val method: String, val uri: String, val headers: Map<String, String>) {
        companion object {
            /**
             * Reads one request; null at the end of the stream. Interleaved data the client sends
             * on the same connection ('$', channel, 16-bit length, packet) is skipped.
             */
            fun read(input: InputStream): RtspRequest? {
                // Loops until it has a non-empty request line. Blank lines between messages are
                // skipped, and '$' frames are skipped whole.
                var line: String
                while (true) {
                    val first = input.read()
                    if (first < 0) return null
                    if (first == '\r'.code || first == '\n'.code) continue
                    if (first == '$'.code) {
                        // The channel byte is read and ignored.
                        input.read()
                        // If either length byte hits end of stream, read() returns -1 and the
                        // combined value is negative, so the check below returns null.
                        val length = (input.read() shl 8) or input.read()
                        if (length < 0) return null
                        var skipped = 0L
                        while (skipped < length) {
                            val n = input.skip(length - skipped)
                            if (n <= 0) return null
                            skipped += n
                        }
                        continue
                    }
                    // The first byte, already read, is put back in front of the rest of the line.
                    line = (first.toChar() + readLine(input)).trim()
                    if (line.isNotEmpty()) break
                }
                val parts = line.split(Regex("\\s+"))
                // A line without at least a method and a URI throws, which ends the session.
                if (parts.size < 2) throw IOException("bad request line: $line")
                val headers = HashMap<String, String>()
                while (true) {
                    val header = readLine(input).trimEnd()
                    if (header.isEmpty()) break
                    val colon = header.indexOf(':')
                    // Lines without a colon, or starting with one, are dropped. A repeated header
                    // keeps its last value.
                    if (colon > 0) headers[header.substring(0, colon).trim().lowercase()] = header.substring(colon + 1).trim()
                }
                // The body is skipped by Content-Length so the next read starts at the next
                // request. A missing or non-numeric length means no body.
                val length = headers["content-length"]?.toIntOrNull() ?: 0
                var skipped = 0L
                while (skipped < length) {
                    val n = input.skip(length - skipped)
                    if (n <= 0) break
                    skipped += n
                }
                // The method is upper-cased, so "play" matches "PLAY" in handle.
                return RtspRequest(parts[0].uppercase(), parts[1], headers)
            }

            /**
             * Reads up to LF, dropping CR. At end of stream it returns what it has, possibly
             * empty, which also ends the header loop.
             */
            private fun readLine(input: InputStream): String {
                val line = StringBuilder()
                while (true) {
                    val c = input.read()
                    if (c < 0 || c == '\n'.code) break
                    if (c != '\r'.code) line.append(c.toChar())
                }
                return line.toString()
            }
        }
    }
}
