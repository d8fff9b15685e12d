/*
 * When b receives category d0_2.c it sets session.v to true. b always returns null, and a does
 * nothing.
 */
package app.events

import fl.d0_2
import ik.u_2
import ol.j_2
import vl.b_2
import xk.t0_2

class SessionListener(private val session: u_2) : j_2.c_2 {
    override fun a() {
    }

    override fun b(category: b_2, t: t0_2): j_2.a_2? {
        if (category == d0_2.c) {
            session.v = true
        }
        return null
    }
}
