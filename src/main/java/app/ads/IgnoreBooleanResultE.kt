/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package app.ads

object IgnoreBooleanResultE : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
