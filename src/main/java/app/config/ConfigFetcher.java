/*
 * Loads and saves a ConfigData through a ConfigStorage on an executor and keeps the latest load or
 * save result in lastTask. getFetchTask shares one load among its callers. fetch writes a config
 * and, through CacheUpdater, makes that config the new lastTask. await blocks on any result with a
 * CompletionLatch and a five-second limit. lastTask is guarded by this object's monitor.
 */
package app.config;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callables.IndexedCallable;
import concurrent.ListenerExecutor;
import tasks.CancelListener;
import tasks.FailureListener;
import tasks.PendingResult;
import tasks.PendingResultImpl;
import tasks.PendingResults;
import tasks.SuccessListener;

public final class ConfigFetcher {

    public static final HashMap cacheMap = new HashMap();
    public static final ListenerExecutor scheduler = ListenerExecutor.INSTANCE;
    public final ExecutorService executor;
    public final ConfigStorage storage;
    public PendingResultImpl lastTask;

    public ConfigFetcher(ExecutorService executor, ConfigStorage storage) {
        this.executor = executor;
        this.storage = storage;
        this.lastTask = null;
    }

    // Blocks for up to five seconds until the task finishes.
    public static Object await(PendingResult task) throws InterruptedException, ExecutionException, TimeoutException {
        TimeUnit unit = TimeUnit.SECONDS;
        CompletionLatch completionListener = new CompletionLatch();
        ListenerExecutor executor = ConfigFetcher.scheduler;

        // All three listeners run on the shared scheduler, and whichever outcome arrives first
        // releases the latch.
        task.addSuccessListener(executor, completionListener);
        task.addFailureListener(executor, completionListener);
        task.addCancelListener(executor, completionListener);

        // Once the latch opens the task is complete, so isSuccessful and getResult reflect its
        // final state. A failure or a cancel becomes an ExecutionException wrapping getException.
        if (!completionListener.latch.await(5L, unit)) {
            throw new TimeoutException("Task await timed out.");
        } else if (task.isSuccessful())
            return task.getResult();
        else throw new ExecutionException(task.getException());
    }

    public synchronized PendingResult<ConfigData> getFetchTask() {
        PendingResultImpl task = this.lastTask;
        // Start a new task when there is none yet or the last one completed without success.
        if (task == null || (task.isComplete() && !this.lastTask.isSuccessful())) {
            ExecutorService executorService = this.executor;
            ConfigStorage storage = this.storage;
            // getClass throws NullPointerException when storage is null, before any task is
            // created.
            storage.getClass();
            this.lastTask = (PendingResultImpl) PendingResults.callAsync(executorService, new IndexedCallable(storage, 1));
        }
        // A task that is still running is returned as is, so concurrent callers share one load. A
        // successful task is reused until fetch replaces it.
        return lastTask;
    }

    public PendingResult<ConfigData> fetch(ConfigData config) {
        // The write runs on the executor, and CacheUpdater is chained on the same executor to take
        // the write's result and publish the config.
        return PendingResults.callAsync(this.executor, new ConfigWriter(this, config)).thenOnSuccess(this.executor, new CacheUpdater(this, config));
    }

    public static final class CompletionLatch<TResult> implements SuccessListener<TResult>, FailureListener, CancelListener {
        /**
         * Count of one: after the first callback, later countDown calls find zero and do nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            this.latch.countDown();
        }
    }
}
