/*
 * Functional interface that builds a Request from a cache entry and can be written as a lambda.
 */
package app.paint

import app.model.CacheEntry
import app.model.Request

fun interface RequestFactory {
    fun createRequest(cacheEntry: CacheEntry): Request
}
