/*
 * Wraps a ScheduledExecutorService so every scheduled command is first wrapped in a task object
 * and the caller gets a ScheduledTaskFuture pairing that task with the delegate's own future.
 * Non-scheduling calls are handled by ForwardingExecutorService, which receives the same delegate.
 */
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ForwardingScheduledExecutor extends ForwardingExecutorService implements ScheduledExecutorService {
    /**
     * Kept here as well as in the superclass because the scheduling methods call it directly.
     */
    public final ScheduledExecutorService delegate;

    public ForwardingScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The Runnable becomes a Callable whose result is null, so one CallableTask type serves
        // both schedule overloads.
        CallableTask task = new CallableTask(Executors.callable(command, null));
        ScheduledFuture scheduled = this.delegate.schedule(task, delay, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(
            Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Periodic runs use RunnableTask, because the task is run again for each period and has no
        // single result.
        RunnableTask task = new RunnableTask(command);
        ScheduledFuture scheduled =
                this.delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(
            Runnable command, long initialDelay, long delay, TimeUnit unit) {
        RunnableTask task = new RunnableTask(command);
        ScheduledFuture scheduled =
                this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        CallableTask task = new CallableTask(callable);
        ScheduledFuture scheduled = this.delegate.schedule(task, delay, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

}
