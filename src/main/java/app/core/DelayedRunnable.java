package app.core;

import android.os.Handler;

import java.util.Objects;

import app.core2.q30;

/**
 * Delays runnable execution of this instance until the requested time elapses. Calling
 * {@link #scheduleDelayed(long)} schedules the runnable for the future and if it had been scheduled before,
 * cancels it.
 */
public abstract class DelayedRunnable {

    // Subclasses implement the work to run
    public abstract void execute();

    public final AppServices context;
    public final q30 runnable;
    public volatile long lastScheduled;

    // Volatile since it can get initialized by multiple threads
    public static volatile hb.p0_2 sharedHandler;

    public DelayedRunnable(AppServices context) {
        Objects.requireNonNull(context, "null reference");
        this.context = context;
        // Runnable that is posted to the handler
        this.runnable = new q30(this, context, 1);
    }

    /**
     * Cancels any delayed task and schedules a new one
     */
    public final void scheduleDelayed(long l) {
        // Cancel any pending run, then post the runnable again after the delay
        cancel();
        // A negative delay only cancels, and lastScheduled stays 0.
        if (l >= 0) {
            // Set the last scheduled time
            // Add execution of `runnable` with the shared handler
            lastScheduled = context.getClock().currentTimeMillis();
            // If postDelayed returns false, the post failed and the runnable will not run; that
            // case is logged.
            if (!getHandler().postDelayed(runnable, l)) {
                context.getLog().error.log("Failed to schedule delayed post. time", l);
            }
        }
    }

    /**
     * Returns the Handler used to schedule execution. The shared handler is created lazily on the main looper.
     */
    public final Handler getHandler() {
        // Double-checked locking on the volatile field creates a single handler that all instances
        // share, tied to the main looper of the first caller's context.
        if (sharedHandler != null) {
            return sharedHandler;
        }
        synchronized (DelayedRunnable.class) {
            if (sharedHandler == null) {
                sharedHandler = new hb.p0_2(context.getContext().getMainLooper());
            }
            return sharedHandler;
        }
    }

    /**
     * Cancels any delayed task
     */
    public final void cancel() {
        // Set time to 0
        // Remove runnable from handler task queue
        lastScheduled = 0;
        // This affects only this instance's runnable, even though the handler is shared.
        getHandler().removeCallbacks(runnable);
    }
}
