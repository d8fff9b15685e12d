/*
 * Changes the caller's builder in place before logging it at error level; a null message appears
 * as "null", and no stack trace is logged.
 */
package logging

import android.util.Log

/**
 * Logs a caught exception as "<message so far><exception message>" under a tag, e.g.
 * `ExceptionLogger.log(e, StringBuilder("startScreenCapture: "), "TLogs")`.
 */
object ExceptionLogger {
    @JvmStatic
    fun log(e: Throwable, message: StringBuilder, tag: String) {
        message.append(e.message)
        Log.e(tag, message.toString())
    }
}
