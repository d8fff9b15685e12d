/*
 * Maps each service command to an intent action under one shared prefix, and maps it back.
 * toIntent is the sending side and parse is the receiving side, so the two must agree on every
 * action string and on the extra's key. Connect is the only command with a payload: the capture
 * permission result, stored as a parcelable extra.
 */
package control

import android.content.Context
import android.content.Intent
import android.os.Build
import com.beldato.screencastforandroid.service.ForegroundService

/**
 * The commands ForegroundService takes, carried by the intent's action (and, for [Connect], the
 * screen-capture permission result as an extra). [toIntent] builds the intent that starts the
 * service with a command; [parse] reads it back.
 */
sealed class ServiceCommand(val action: String) {
    /** Drop the connected browsers and end the capture. */
    object Disconnect : ServiceCommand("$PREFIX.DISCONNECT")
    /** End the stream and the service. */
    object StopStream : ServiceCommand("$PREFIX.STOP_STREAM")
    /** Remove the notification and end the service. */
    object Dismiss : ServiceCommand("$PREFIX.DISMISS")
    /** The screen-capture permission was granted: [data] is the result the capture is made from. */
    data class Connect(val data: Intent) : ServiceCommand("$PREFIX.CONNECT")
    /** End the capture and the service. */
    object Finish : ServiceCommand("$PREFIX.FINISH")
    /** Disconnect a moment later. */
    object Delay : ServiceCommand("$PREFIX.DELAY")
    /** Remove the notification. */
    object Hide : ServiceCommand("$PREFIX.HIDE")

    /**
     * The intent names ForegroundService as its target, so it reaches only that component.
     */
    fun toIntent(context: Context): Intent = Intent(context, ForegroundService::class.java).also {
        it.action = action
        /**
         * Only Connect adds the extra; every other command is its action alone.
         */
        if (this is Connect) it.putExtra(EXTRA_DATA, data)
    }

    /**
     * The singleton commands print as their simple class name, such as "Disconnect".
     */
    override fun toString(): String = javaClass.simpleName

    companion object {
        private const val PREFIX = "com.beldato.screencastforandroid.service"
        private const val EXTRA_DATA = "data"

        /**
         * Returns null for a null intent, an unknown action, or a CONNECT intent without its data
         * extra.
         */
        fun parse(intent: Intent?): ServiceCommand? = when (intent?.action) {
            Disconnect.action -> Disconnect
            StopStream.action -> StopStream
            Dismiss.action -> Dismiss
            "$PREFIX.CONNECT" -> dataOf(intent)?.let { Connect(it) }
            Finish.action -> Finish
            Delay.action -> Delay
            Hide.action -> Hide
            else -> null
        }

        /**
         * From API 33 the typed getParcelableExtra is used; older releases fall back to the
         * untyped, deprecated call.
         */
        private fun dataOf(intent: Intent): Intent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(EXTRA_DATA, Intent::class.java)
            else @Suppress("DEPRECATION") intent.getParcelableExtra(EXTRA_DATA)
    }
}
