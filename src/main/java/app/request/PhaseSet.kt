/*
 * Passes three named phases to d_2 in the order Before, Transform, After. g returns the enabled
 * flag, which is false by default.
 */
package app.request

import dj.d_2
import dj.g_2

class PhaseSet(private val enabled: Boolean=false): d_2<Any, di.b_2>(beforePhase, transformPhase, afterPhase) {
    override fun g(): Boolean = enabled

    companion object Key {
        val beforePhase = g_2("Before")
        val transformPhase = g_2("Transform")
        val afterPhase = g_2("After")
    }
}
