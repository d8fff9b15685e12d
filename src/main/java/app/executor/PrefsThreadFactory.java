/*
 * Creates the threads for the single-thread pools that ExecutorCache builds, giving each one a
 * name that carries its pool name and running it at maximum priority.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public final class PrefsThreadFactory implements ThreadFactory {
    public final ExecutorCache cache;
    public final String poolName;


    public final Thread newThread(Runnable runnable) {
        String pn = this.poolName;

        Thread thread = new Thread(runnable);
        // Every thread of a pool gets the same name; for example, pool "io" gives
        // "binaryprefs-pool-io".
        thread.setName(String.format("binaryprefs-pool-%s", pn));
        thread.setPriority(Thread.MAX_PRIORITY);

        return thread;
    }

    public PrefsThreadFactory(ExecutorCache cache, String poolName) {
        this.cache = cache;
        this.poolName = poolName;
    }
}
