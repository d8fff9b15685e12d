/*
 * Starts ForegroundService and then sends a Start event through MainActivity's app controller.
 * Holder keeps one shared instance.
 */
package app.server

import android.content.Context
import android.content.Intent
import com.beldato.screencastforandroid.service.ForegroundService
import com.beldato.screencastforandroid.ui.activity.MainActivity
import controller.AppController

/** Starts the browser stream: the stream service (with its notification) and the stream itself. */
class ServerController {

    fun start(context: Context) {
        context.startService(Intent(context, ForegroundService::class.java))
        // If there is no app controller, the service still starts but no Start event is sent.
        MainActivity.appController?.send(AppController.Event.Start)
    }

    object Holder {
        @JvmField
        val instance = ServerController()
    }
}
