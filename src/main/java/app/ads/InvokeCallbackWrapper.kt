/*
 * Wraps a no-argument callback; each invocation simply runs it once.
 */
package app.ads

class InvokeCallbackWrapper(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
