/*
 * Wraps a sequence so each element passes through transformer lazily, with one transformer call
 * per next(). Exhaustion is judged only by the source iterator.
 */
package sequences

public class TransformingSequence<I, O>(private val source: Sequence<I>, private val transformer: (I) -> O) : Sequence<O> {
    override fun iterator(): Iterator<O> {
        // Each call creates a new iterator over source, so the result can be walked as many times
        // as source itself allows.
        return TransformingIterator()
    }
    private inner class TransformingIterator : Iterator<O> {
        val iterator: Iterator<I> = source.iterator()
        override fun next(): O {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
