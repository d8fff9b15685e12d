/*
 * Adapts a RawHeaders collection to a string-keyed, multi-value header view, converting each
 * stored name and value with toString on access; entries refer back to headers by position rather
 * than copying them.
 */
package app.http.headers

import app.core.LazyFactory
import java.util.LinkedHashSet

internal class HttpHeaders(
    private val headers: RawHeaders
) : wh.o_2 {

    /**
     * Distinct header names in first-seen order, built once on first access; a name repeated at
     * several positions appears once.
     */
    private val names = LazyFactory.createStrategy(3) {
        val treeSet: MutableSet<String> = LinkedHashSet<String>(headers.size)
        val size = headers.size
        for (index in 0 until size) {
            treeSet.add(headers.nameAt(index).toString())
        }

        treeSet
    }

    /**
     * Yields one entry per position, so a name sent twice gives two entries holding one value
     * each.
     */
    override fun b(): Set<Map.Entry<String, List<String>>> {
        return (0 until headers.size).map { HeaderEntry(it) }.toSet()
    }

    override fun c(): Boolean {
        return true
    }

    override fun e(name: String): List<String>? {
        val values = headers.getAll(name).map { it.toString() }.toList()
        // An absent name gives null rather than an empty list.
        return if (values.isEmpty()) null else values
    }

    override fun a(headers: String): String? {
        val header = this.headers.get(headers)
        return if (header != null) header.toString() else null
    }

    private inner class HeaderEntry(
        private val index: Int
    ) : Map.Entry<String, List<String>> {

        override val key: String
            get() = headers.nameAt(index).toString()


        override val value: List<String>
            get() = listOf(headers.valueAt(index).toString())
    }
}
