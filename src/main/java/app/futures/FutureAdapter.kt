/*
 * Declares an empty Completer type and a Resolver interface whose single method takes a Completer
 * and returns a tag object of any type.
 */
package app.futures

/**
 * The resolver side of a callback-to-future adapter: a resolver gets the completer of a future and
 * returns a tag naming it. R8 merged one such resolver into app.splash.ConsentCallback.
 */
object FutureAdapter {
    class Completer

    interface Resolver {
        fun createSurfaceTag(secureSurface: Completer): Any
    }
}
