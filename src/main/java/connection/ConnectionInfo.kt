package connection

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjectionManager
import android.os.PowerManager
import android.util.Log
import app.server.FrameSource
import app.server.HttpServer
import assist.ContextHelper
import assist.NetInterface
import billing.BillingRepository
import controller.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import service.StreamingManager
import settings.SettingsViewModel

/**
 * The browser stream: starts and stops the web server ([HttpServer]) and the screen capture
 * ([FrameSource]) as [AppController.Event]s arrive, and tells the screens its state on [eventFlow]
 * (as [StreamStateMachine.Event]s) and whether it streams on [updateFlow]. Network settings changed
 * while it streams move the server; image settings apply to the next frame.
 */
class ConnectionInfo(
    context: Context,
    private val appSettings: AnalyticsTracker,
    private val settings: SettingsViewModel,
    private val eventFlow: MutableSharedFlow<Any>,
    private val updateFlow: MutableSharedFlow<Any>,
) : AppController {

    private val context: Context = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val events = Channel<AppController.Event>(Channel.UNLIMITED)
    private val network = ContextHelper(this.context)
    private val frameSource = FrameSource(this.context, settings, scope)
    private val server = HttpServer(settings, frameSource.frames, scope) { clients, traffic ->
        eventFlow.tryEmit(StreamStateMachine.Event.Statistic.Clients(clients))
        eventFlow.tryEmit(StreamStateMachine.Event.Statistic.Traffic(traffic))
    }
    private var state = PublicState(false, false, false, emptyList(), null)
    private var wakeLock: PowerManager.WakeLock? = null
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            scope.launch { if (appSettings.stopOnSleepFlow().first()) send(AppController.Event.Pause) }
        }
    }
    private var screenOffRegistered = false

    init {
        scope.launch { for (event in events) handle(event) }
        scope.launch {
            if (settings.enablePinFlow.first() && settings.newPinOnAppStartFlow.first()) settings.newRandomPin()
        }
        scope.launch {
            combine<Any, List<Any>>(
                settings.serverPortFlow(), settings.advancedFlagFlow(), settings.ipv6EnabledFlow(),
                settings.localhostEnabledFlow(), settings.localhostOnlyFlow()
            ) { values -> values.toList() }
                .distinctUntilChanged().drop(1)
                .collect { if (server.isRunning) restartServer() }
        }
        scope.launch {
            combine<Any, List<Any>>(
                settings.jpegQuality(), settings.fpsValue(), settings.rotation(), settings.grayscaleImage(),
                settings.cropImage(), settings.fpsOptions(), settings.resizeEnabled()
            ) { values -> values.toList() }
                .distinctUntilChanged().drop(1)
                .collect { frameSource.refresh() }
        }
        publish()
    }

    override fun send(event: AppController.Event, delay: Long) {
        if (delay <= 0L) {
            events.trySend(event)
        } else {
            scope.launch {
                delay(delay)
                events.trySend(event)
            }
        }
    }

    override fun destroy() {
        Log.d(TAG, "destroy")
        stopCapture()
        server.stop()
        events.close()
        scope.cancel()
        state = PublicState(false, false, false, emptyList(), null)
        StreamingManager.state.value = message()
    }

    private suspend fun handle(event: AppController.Event) {
        Log.d(TAG, "handle: $event")
        when (event) {
            AppController.Event.Start -> {
                if (!server.isRunning) {
                    state = state.copy(busy = true, error = null)
                    publish()
                    startServer()
                }
                if (server.isRunning && !frameSource.isCapturing) {
                    state = state.copy(waitingForCastPermission = true)
                }
            }
            AppController.Event.Stop -> {
                stopCapture()
                server.stop()
                state = state.copy(streaming = false, busy = false, waitingForCastPermission = false, interfaces = emptyList())
                if (settings.enablePinFlow.first() && settings.autoChangePinFlow.first()) settings.newRandomPin()
            }
            AppController.Event.Disconnect -> {
                stopCapture()
                if (server.isRunning) restartServer()
            }
            AppController.Event.Pause -> stopCapture()
            AppController.Event.Reset -> state = state.copy(waitingForCastPermission = false)
            AppController.Event.Dismiss -> state = state.copy(error = null)
            is AppController.Event.Play -> startCapture(event.data)
        }
        publish()
    }

    private suspend fun startServer() {
        val interfaces = network.getNetInterfaces(
            settings.advancedFlagFlow().first(), settings.ipv6EnabledFlow().first(),
            settings.localhostEnabledFlow().first(), settings.localhostOnlyFlow().first()
        )
        val port = settings.serverPortFlow().first()
        state = try {
            if (interfaces.isEmpty()) throw IllegalStateException("No network address to serve on")
            withContext(Dispatchers.IO) { server.start(interfaces, port) }
            state.copy(streaming = true, busy = false, interfaces = interfaces, error = null)
        } catch (e: Throwable) {
            Log.w(TAG, "startServer: $e")
            server.stop()
            state.copy(streaming = false, busy = false, waitingForCastPermission = false, interfaces = emptyList(), error = e)
        }
    }

    private suspend fun restartServer() {
        withContext(Dispatchers.IO) { server.stop() }
        startServer()
        publish()
    }

    private fun startCapture(data: android.content.Intent) {
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager ?: return
        try {
            GlobalContext.getOrNull()?.getOrNull<BillingRepository>()?.showForeground(capturing = true)
            val projection = manager.getMediaProjection(Activity.RESULT_OK, data) ?: return
            frameSource.start(projection)
            scope.launch {
                if (appSettings.keepAwakeFlow().first()) {
                    @Suppress("DEPRECATION")
                    wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ScreenCast:stream").also { it.acquire() }
                }
            }
            if (!screenOffRegistered) {
                context.registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
                screenOffRegistered = true
            }
        } catch (e: Exception) {
            Log.w(TAG, "startCapture: $e")
            state = state.copy(error = e)
        }
    }

    private fun stopCapture() {
        frameSource.stop()
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
        if (screenOffRegistered) {
            context.unregisterReceiver(screenOffReceiver)
            screenOffRegistered = false
        }
    }

    private fun message() = actions.ServiceMessage.StateMessage(
        state.streaming, state.busy, state.waitingForCastPermission, state.interfaces, state.error
    )

    private fun publish() {
        eventFlow.tryEmit(state)
        updateFlow.tryEmit(state.streaming)
        StreamingManager.state.value = message()
    }

    private companion object {
        const val TAG = "ConnectionInfo"
    }
}
