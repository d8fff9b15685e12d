/*
 * Abstract base that joins RegisterCallbackArgs with the Delay interface. Its only override hands
 * timeouts to the inherited Delay implementation, so subclasses supply everything else.
 */
package app.mainthread

import app.context.CacheEntry
import app.provider.CancelSearchArgs
import app.provider.Delay
import app.provider.RegisterCallbackArgs

abstract class HandlerDispatcher : RegisterCallbackArgs(), Delay {
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CacheEntry): CancelSearchArgs {
        // Uses the default timeout handling of Delay
        return super.invokeOnTimeout(timeMillis, block, context)
    }
}
