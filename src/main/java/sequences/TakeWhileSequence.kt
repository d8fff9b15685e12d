package sequences

public class TakeWhileSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return TakeWhileIterator()
    }
    /**
     * Pulls at most one element ahead; the state below remembers whether that element was already
     * fetched and accepted.
     */
    private inner class TakeWhileIterator : Iterator<T> {
        val iterator: Iterator<T> = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null
        /**
         * Once the predicate fails or the source runs out, the state stays 0, so later calls never
         * read the source again.
         */
        private fun calcNext() {
            // Only the next element is checked: the first one failing the predicate ends the sequence
            if (iterator.hasNext()) {
                val item: T = iterator.next()
                if (predicate(item)) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        /**
         * Calling next without hasNext still works, because an unknown state triggers the
         * lookahead first.
         */
        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val result = nextItem as T
            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
