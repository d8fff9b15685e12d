package app.predicates

object Predicates {
    const val ZERO = 0

    /** A predicate that always is true */
    object AlwaysTrue : (Any?) -> Boolean {
        /**
         * Ignores its argument.
         */
        override fun invoke(p1: Any?) = true
    }

    /** A function that ignores its arguments and returns Unit */
    object AlwaysUnit : (Any?, Any?, Any?) -> Unit {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit
    }
}
