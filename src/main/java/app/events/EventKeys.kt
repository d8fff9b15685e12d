/*
 * Exposes a shared instance and two keys built with b_2.l: allowedKeys from six e0_2 values and
 * defaultKey from e0_2.g.
 */
package app.events

import fl.e0_2
import vl.b_2

class EventKeys {
    companion object {
        val instance = EventKeys()
        /**
         * A LinkedHashSet keeps the listed order and drops any duplicate keys.
         */
        val allowedKeys: LinkedHashSet<b_2> =
            LinkedHashSet<b_2>().apply {
                listOf(
                    e0_2.a,
                    e0_2.h,
                    e0_2.i,
                    e0_2.c,
                    e0_2.d,
                    e0_2.f
                ).forEach {
                    add(b_2.l(it))
                }
            }
        val defaultKey = b_2.l(e0_2.g)
    }
}
