/*
 * Turns a Boolean callback into a no-argument one that always passes true.
 */
package app.ads

class BooleanCallbackWrapper(val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
