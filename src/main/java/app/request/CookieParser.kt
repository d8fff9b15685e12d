/*
 * Builds one cookie map from every Cookie header of the request. Each header is parsed and the
 * results are merged into a HashMap, so a name repeated in a later header overwrites the earlier
 * one. If there are no Cookie headers, v_2.v is used.
 */
package app.request

import java.util.concurrent.ConcurrentHashMap
import vj.k_2
import wh.parseClientCookiesHeader
import wj.v_2

class CookieParser(private val request: RequestParts) {

    init {
        // Allocated but never kept
        ConcurrentHashMap<Any, Any>(32)
    }

    val cookies: Map<String, String> by k_2 {
        request.getHeaders().e("Cookie")?.map { header ->
            header.parseClientCookiesHeader()
        }?.fold(HashMap<String, String>()) { acc, map ->
            acc.apply {
                putAll(map)
            }
        } ?: v_2.v
    }
}
