/*
 * Turns the stored text into a pending result: an already-completed future holding it is mapped by
 * ValueMapper.INSTANCE on the executor, and a catching stage is added on top.
 */
package app.core2;

import java.util.concurrent.Executor;

import futures.FutureChains;

public final class FallbackTask implements DeferredSource {
    public final Executor executor;
    public final String text;

    @Override
    public final PendingResult loadWithFallback() {
        var future = FutureChains.immediate(text);
        var fallback = FutureChains.transform(future, ValueMapper.INSTANCE, executor);

        // Any Throwable from the mapping stage goes to a FallbackHandler bound to this task, run
        // on the same executor.
        return FutureChains.catching(
                fallback,
                Throwable.class,
                new FallbackHandler(this, 1),
                executor
        );
    }

    @Override
    public final int getPriority() {
        return 41;
    }

    public FallbackTask(Executor executor, String text) {
        this.executor = executor;
        this.text = text;
    }
}
