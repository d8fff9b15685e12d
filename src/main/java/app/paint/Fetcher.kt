/*
 * Declares a synchronous fetch that turns a cache entry into a fetch result.
 */
package app.paint

import app.model.CacheEntry
import app.model.FetchResult

interface Fetcher {
    fun fetch(cacheEntry: CacheEntry): FetchResult
}
