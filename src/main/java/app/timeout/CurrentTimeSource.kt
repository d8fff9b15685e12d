/*
 * Supplies the current wall-clock time in milliseconds as a no-argument function returning Long.
 */
package app.timeout

val CurrentTimeSource = object : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
