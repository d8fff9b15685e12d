/*
 * Builds Handlers for a given Looper that are asynchronous where the platform allows. At first
 * use, the object also tries to wrap a main-looper handler in a MainHandlerQueue.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    init {
        val mainDispatcher: HandlerDispatcher? = try {
            MainHandlerQueue(
                createMainHandler(Looper.getMainLooper()),
                null,
                false
            )
        } catch (t: Throwable) {
            // Any Throwable from creating the handler or the queue is swallowed here, so the
            // object still initializes.
            null
        }
    }

    @JvmStatic
    fun createMainHandler(
        looper: Looper
    ): Handler {
                // createAsync is found and called through reflection as a static method, so the
                // receiver passed to invoke is null.
                if (Build.VERSION.SDK_INT >= 28) {
                    // Async handler requires API 28.
                    return Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java
                    ).invoke(null, looper) as Handler
                }

                // Below API 28, the constructor taking a Looper, a callback and a boolean is tried
                // with no callback and true as the async flag. Only NoSuchMethodException falls
                // back to the plain Handler; other reflection errors propagate.
                try {
                    return Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper,
                        null,
                        true)
                } catch (e: NoSuchMethodException) {
                    // Constructor absent. Fall back to non-async constructor.
                    return Handler(
                        looper
                    )
                }
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
