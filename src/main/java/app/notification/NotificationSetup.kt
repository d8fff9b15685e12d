/*
 * Registers the app's default notification channel on Android 8.0 and later, where notifications
 * need a channel; on older versions it does nothing. Registering the same id again does not add a
 * second channel.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.beldato.screencastforandroid.R

object NotificationSetup {

    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            val channelId = context.getString(R.string.default_notification_channel_id)
            // The channel id string is also used as the name users see in settings.
            val channelName = context.getString(R.string.default_notification_channel_id)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            Log.i("TAG", "setupFCM: Channel Created Successfully")
        }
    }
}
