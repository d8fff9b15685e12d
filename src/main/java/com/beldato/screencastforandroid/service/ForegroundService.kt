/*
 * Android service that turns each start intent into a ServiceCommand and forwards most commands as
 * events to the AppController held on MainActivity. Some commands also close system dialogs,
 * cancel a notification or stop the service. onCreate builds the prefs reader, connects and
 * attaches the billing repository, and sets isRunning. onDestroy clears that flag and, when the
 * stored "isDestroy" flag is true, destroys the shared controller. Removing the task resets the
 * interstitial cache and its last-shown time.
 */
package com.beldato.screencastforandroid.service

import app.ads.InterstitialHelper
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.beldato.screencastforandroid.ui.activity.MainActivity
import billing.BillingRepository
import control.ServiceCommand
import controller.AppController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.android.ext.android.inject
import app.connect.LanguagePrefs
import settings.SettingsViewModel

class ForegroundService : Service() {

    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others; children start
     * on the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val eventBuffer = MutableSharedFlow<ServiceCommand>(extraBufferCapacity = 8)

    /**
     * Koin's inject returns a Lazy, so each dependency is resolved only when its value is first
     * read.
     */
    private val localStoreLazy = inject<AnalyticsTracker>()
    private val sessionLazy = inject<SettingsViewModel>()
    private val controllerLazy = inject<BillingRepository>()

    private fun getController(): BillingRepository = controllerLazy.value
    private var notifier: LanguagePrefs? = null

    override fun onCreate() {
        super.onCreate()
        // Created in onCreate because the service's Context is usable from this point.
        notifier = LanguagePrefs(this)
        getController().connect()
        getController().attach(this)
        // Set only after the billing repository has been connected and attached.
        isRunning = true
    }

    override fun onDestroy() {
        Log.d("stream_tag", "onDestroy: Invoked")
        isRunning = false
        // A null notifier and a stored false both keep the shared controller alive.
        if (notifier?.getBoolean("isDestroy") == true) {
            Log.d("stream_tag", "onDestroy: service")
            MainActivity.appController?.destroy()
            MainActivity.appController = null
        }
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or one that parses to no command does nothing and is not restarted.
        val command = ServiceCommand.parse(intent) ?: return START_NOT_STICKY
        Log.d("stream_tag", "service "+command)

        when (command) {
            ServiceCommand.Disconnect -> {
                // The close-dialogs broadcast is sent only on API 30 and below, since Android 12
                // restricts it for apps.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                MainActivity.appController?.send(AppController.Event.Disconnect)
            }
            ServiceCommand.StopStream -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                MainActivity.appController?.send(AppController.Event.Stop)
                Log.i("TEST_TAG", "onStartCommand: STOP STREAM")
                // Drops foreground state and its notification before stopping the service.
                stopForeground(true)
                stopSelf()
            }
            ServiceCommand.Dismiss -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                getController().getNotificationManager().cancel(50)
                stopForeground(true)
                stopSelf()
            }
            is ServiceCommand.Connect -> {
                // Reset is sent ahead of Play so playback of the new data starts from a reset
                // controller.
                MainActivity.appController?.send(
                    AppController.Event.Reset
                )
                MainActivity.appController?.send(
                    AppController.Event.Play(
                        command.data
                    )
                )
            }
            ServiceCommand.Finish -> {
                // Pause comes before Reset; unlike StopStream, foreground state is not dropped
                // first.
                MainActivity.appController?.send(AppController.Event.Pause)
                MainActivity.appController?.send(AppController.Event.Reset)
                stopSelf()
            }
            ServiceCommand.Delay -> {
                // The service keeps running; Disconnect is sent with 4500 as its second argument.
                MainActivity.appController?.send(
                    AppController.Event.Disconnect,
                    4500
                )
            }
            ServiceCommand.Hide -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                }
                // Clears notification 50 but leaves the service running.
                getController().getNotificationManager().cancel(50)
                MainActivity.appController?.send(AppController.Event.Dismiss)
            }
        }
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        // Runs when the app's task is swiped away, so the next interstitial starts from no cache
        // and a zero timestamp.
        InterstitialHelper.cachedInterstitial = null
        InterstitialHelper.lastShownTime = 0L
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * No replay and no buffer: emit waits until every current collector takes the value and
         * returns at once when there are none.
         */
        val commandFlow = MutableSharedFlow<ServiceCommand>()
        val commandState: SharedFlow<ServiceCommand> = commandFlow.asSharedFlow()

        /**
         * Volatile so a write on the main thread is seen by reads on other threads.
         */
        @kotlin.jvm.Volatile
        var isRunning: Boolean = false
    }

}
