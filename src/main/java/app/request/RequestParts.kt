/*
 * Gives access to a request's headers, body, phases, response, info and state, and CookieParser
 * reads only the headers.
 */
package app.request

import fj.t_2
import wh.d0_2
import wh.o_2
import wh.y_2

interface RequestParts {
    fun getHeaders(): o_2
    fun getBody(): di.b_2
    fun getPhases(): PhaseSet
    fun getResponse(): d0_2
    fun getRequestInfo(): t_2
    fun getState(): y_2
}
