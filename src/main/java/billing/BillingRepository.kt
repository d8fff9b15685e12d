/*
 * Owns the stream notification and the foreground state of one Service. connect creates the
 * channel that createNotification names, so it belongs before attach. attach must come before
 * showForeground, which otherwise returns at once because no service is held. Each showForeground
 * call rebuilds the notification under the same NOTIFICATION_ID, so the posted one is replaced
 * rather than added. Only the foreground service type changes between calls. The stop action
 * reaches a service through a PendingIntent carrying ServiceCommand.StopStream.
 */
package billing

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.notification.NotificationSetup
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.activity.MainActivity
import control.ServiceCommand

/**
 * The browser stream's notification (id 50): its channel, the foreground notification of
 * ForegroundService with a stop action, and the way to the app's notification settings.
 */
class BillingRepository(private val context: Context) {

    /**
     * Null until attach; kept so later showForeground calls re-post for the same service.
     */
    private var service: Service? = null

    /** Creates the notification channel. */
    fun connect() {
        NotificationSetup.createNotificationChannel(context)
    }

    /** Puts [service] in the foreground with the stream notification. */
    fun attach(service: Service) {
        this.service = service
        showForeground(capturing = false)
    }

    /**
     * Shows the notification again; while [capturing] the service is also marked as capturing the
     * screen, which Android allows only after the capture permission was granted.
     */
    fun showForeground(capturing: Boolean) {
        val service = service ?: return
        // Below Android 10 (Q) the type is 0, and ServiceCompat does not pass a type there. On 14
        // and later a non-capturing service is declared as special use. On 10 to 13 a
        // non-capturing one passes 0.
        val type = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> 0
            capturing -> ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            else -> 0
        }
        ServiceCompat.startForeground(service, NOTIFICATION_ID, createNotification(), type)
    }

    /**
     * Looked up from the stored context on every call; nothing is cached.
     */
    fun getNotificationManager(): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The system screen with this app's notification settings. */
    fun createSettingsIntent(): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 (O) and later open the per-app notification screen. Older versions fall
            // back to the app's details page, addressed by a package: URI. Either way NEW_TASK
            // lets a non-activity context start it.
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun createNotification(): Notification {
        // FLAG_UPDATE_CURRENT lets a re-post reuse the existing PendingIntents with fresh extras.
        // FLAG_IMMUTABLE keeps their intents from being filled in by others.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Request code 0 here and 1 for the stop action keep the two PendingIntents distinct.
        // SINGLE_TOP brings back a MainActivity already on top instead of stacking another.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags
        )
        val stop = PendingIntent.getService(context, 1, ServiceCommand.StopStream.toIntent(context), flags)
        // setOngoing keeps the notification from being swiped away while the stream runs.
        return NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
            .setSmallIcon(R.drawable.ic_notify_small)
            .setContentTitle(context.getString(R.string.notification_stream_title))
            .setContentText(context.getString(R.string.notification_stream_text))
            .setContentIntent(open)
            .setOngoing(true)
            .addAction(R.drawable.ic_stop, context.getString(R.string.stop_streaming), stop)
            .build()
    }

    companion object {
        /**
         * Fixed id, so every showForeground call replaces the same notification.
         */
        const val NOTIFICATION_ID = 50
    }
}
