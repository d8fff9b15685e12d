/*
 * Wraps a ToastUtils as an Iterator, passing positions 0, 1, 2 and onward to j while the index
 * stays below i().
 */
package app.util2

fun <T> ToastUtils<T>.iterator(): Iterator<T> {
    return object : Iterator<T> {
        var index = 0

        override fun hasNext(): Boolean {
            return index < i()
        }

        override fun next(): T {
            return j(index++)
        }
    }
}
