/*
 * Describes how other code drives the browser stream. Callers post Event values through send, each
 * optionally delayed, and call destroy once to end the stream for good.
 */
package controller

import android.content.Intent

/**
 * The browser stream as the rest of the app drives it (MainActivity.appController, built once per
 * process as connection.ConnectionInfo). Events are handled one at a time, in order.
 */
interface AppController {

    /**
     * A when over Event lists all seven cases without needing an else.
     */
    sealed class Event {
        /** Start the web server and ask for the screen-capture permission. */
        object Start : Event()
        /** End the capture and the web server. */
        object Stop : Event()
        /** Drop the connected browsers and end the capture; the server keeps serving the page. */
        object Disconnect : Event()
        /** The capture permission request is over. */
        object Reset : Event()
        /** Capture the screen with the permission result [data]. */
        data class Play(val data: Intent) : Event()
        /** End the capture; the server keeps serving the page. */
        object Pause : Event()
        /** Forget the last error. */
        object Dismiss : Event()

        /**
         * The object events print as their simple name, such as "Start".
         */
        override fun toString(): String = javaClass.simpleName
    }

    /** Handles [event] after [delay] milliseconds. */
    fun send(event: Event, delay: Long = 0L)

    /** Ends the stream for good. */
    fun destroy()
}
