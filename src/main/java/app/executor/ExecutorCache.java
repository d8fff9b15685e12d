/*
 * Gives each pool name one single-thread executor, reusing the one the caller's map already holds
 * for that name, and wraps every submitted task's Future in a TaskHandle along with the logger.
 */
package app.executor;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.EventLogger;

import app.core2.TaskHandle;

public final class ExecutorCache implements TaskSubmitter {
    public final ExecutorService executor;
    public final EventLogger reporter;

    @Override
    public final TaskHandle submit(Runnable runnable) {
        Future future = executor.submit(runnable);
        return new TaskHandle(future, reporter);
    }

    public ExecutorCache(String poolName, EventLogger reporter, Map<String, ExecutorService> executorMap) {
        this.reporter = reporter;
        ExecutorService se;
        if (executorMap.containsKey(poolName)) {
            se = executorMap.get(poolName);
        } else {
            // An unseen name gets a new one-thread pool, which is stored in the map so that later
            // instances with the same name share its thread.
            se = Executors.newFixedThreadPool(1, new PrefsThreadFactory(this, poolName));
            executorMap.put(poolName, se);
        }

        this.executor = se;
    }
}
