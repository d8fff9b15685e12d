/*
 * Lazily owns one ActivityLifecycleMonitor and hooks it into the Application's activity lifecycle
 * callbacks, so the current activity and a listener list are reachable from one place. All access
 * goes through lock, and listener changes also take the monitor's own lock, always in
 * outer-then-inner order. Listeners may be added before init because addListener creates the
 * monitor on demand. A successful init registers the callbacks once, and later calls return early.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import client.FlagRegistry;

/**
 * Keeps an activity lifecycle monitor registered on the application.
 */
public final class ActivityTracker {
    /**
     * Guards tracker and registered for every method of this class.
     */
    public final Object lock;
    public ActivityLifecycleMonitor tracker = null;
    public boolean registered = false;

    public ActivityTracker() {
        this.lock = new Object();
    }

    /**
     * @return The current activity.
     */
    public final Activity getCurrentActivity() {
        // Returns null until addListener or a successful init has created the monitor.
        synchronized (this.lock) {
            if (this.tracker == null) {
                return null;
            }
            return this.tracker.currentActivity;
        }
    }

    /**
     * Adds Activity listener.
     */
    public final void addListener(final ActivityListener listener) {
        synchronized (this.lock) {
            if (this.tracker == null) {
                this.tracker = new ActivityLifecycleMonitor();
            }
            ActivityLifecycleMonitor monitor = this.tracker;
            // The lock order is this.lock, then monitor.lock. removeListener uses the same order,
            // so the two cannot deadlock against each other.
            synchronized (monitor.lock) {
                monitor.listeners.add(listener);
            }
        }
    }

    /**
     * Initializes activity tracker.
     *
     * @param context context
     */
    public final void init(Context context) {
        synchronized (this.lock) {

            // After the first successful init, every later call returns here.
            if (this.registered) {
                return;
            }

            // Falls back to the given context when it reports no application context.
            Context applicationContext = context.getApplicationContext();
            if(applicationContext == null) {
                applicationContext = context;
            }
            Application application;
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
            } else {
                application = null;
            }
            // On this path registered stays false, so a later call with a usable context can still
            // register.
            if (application == null) {
                AdLog.log("Can not cast Context to Application");
                return;
            }
            if (this.tracker == null) {
              this.tracker = new ActivityLifecycleMonitor();
            }
            ActivityLifecycleMonitor activityTracker = this.tracker;
            // The monitor keeps its own initialized flag, so its callbacks are registered with the
            // Application at most once.
            if (!activityTracker.initialized) {
                application.registerActivityLifecycleCallbacks(activityTracker);

                if (context instanceof Activity) {
                    // When init is called from an Activity, that activity is recorded right away
                    // instead of waiting for a later lifecycle callback.
                    activityTracker.setActivity((Activity) context);
                }
                activityTracker.application = application;
                activityTracker.delayMs = (Long) FlagRegistry.INSTANCE.values.get(Flags.ACTIVITY_TRACKER_DELAY);
                activityTracker.initialized = true;
            }
            this.registered = true;
        }
    }

    /**
     * Removes Activity listener.
     *
     * @param listener listener
     */
    public final void removeListener(final ActivityListener listener) {
        synchronized (this.lock) {
            ActivityLifecycleMonitor monitor = this.tracker;
            // Nothing can be removed when no monitor has been created yet.
            if (monitor == null) {
                return;
            }
            synchronized (monitor.lock) {
                monitor.listeners.remove(listener);
            }
        }
    }
}
