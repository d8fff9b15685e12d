package app.mainthread

import android.os.Build
import app.context.CacheEntry
import app.context.ContextElementBase
import app.provider.ServiceProvider
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class PreHandlerExceptionHandler : ContextElementBase(ServiceProvider.Key.shapesButton), ServiceProvider {

    // Holds `this` until the lookup has run, afterwards the found method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CacheEntry, exception: Throwable) {
        // The platform pre-handler is only forwarded to on API 26 and 27
        if (Build.VERSION.SDK_INT in 26..27) {
            // The lookup result, null included, is cached, so reflection runs at most once per
            // instance. Only a public static method is accepted; any other result counts as
            // absent.
            val preHandler = if (_preHandler !== this) _preHandler as Method? else try {
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
            } catch (e: Throwable) {
                null
            }.also { _preHandler = it }

            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
