/*
 * Dispatches on taskId to one of nine actions and casts the payload to the type that id expects,
 * so a mismatched id and payload throws ClassCastException. Ids 0 to 8 each call into their
 * payload. Every other id treats the payload as a wake lock wrapper, and a lock still held at that
 * point is logged and released.
 */
package app.core2;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Runs one of several actions on its payload, chosen by the task id.
 * Any id without its own case force-releases a wake lock.
 */
public final class RunnableTask implements Runnable {
    public final int taskId;
    public final Object payload;

    public RunnableTask(Object task, int id) {
        this.taskId = id;
        this.payload = task;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                PendingWork.runDeferred((PendingWork) payload);
                return;
            case 1:
                BackgroundWorker adInstance = (BackgroundWorker) payload;
                // Hands work to the worker's executor under index 3 instead of running it on this
                // thread.
                adInstance.executor.execute(new runner.IndexedRunnable(adInstance, 3));
                return;
            case 2:
                ScheduledState holder = (ScheduledState) payload;
                holder.scheduled = false;
                return;
            case 3:
                MobileAdsInitializer sdkLogger = (MobileAdsInitializer) payload;
                InitEventLog interceptor = sdkLogger.config;
                // Runs under the event log's monitor. The event is sent only when reporting is
                // enabled, not suppressed and not yet reported. Every queued event is sent, the
                // new one included, and initReported blocks a second send.
                synchronized (interceptor) {
                    FeatureFlag enabledFlag = FeatureFlags.INIT_REPORTING_ENABLED;
                    config.FlagRegistry manager = config.FlagRegistry.INSTANCE;
                    if (((Boolean) manager.values.get(enabledFlag)).booleanValue()) {
                        FeatureFlag pendingNotifs = FeatureFlags.INIT_REPORTING_SUPPRESSED;
                        if (!((Boolean) manager.values.get(pendingNotifs)).booleanValue() && !interceptor.initReported) {
                            Map data = interceptor.createEvent();
                            ((HashMap) data).put("action", "init_finished");
                            interceptor.pendingEvents.add(data);
                            for (Map event : (ArrayList<Map>) interceptor.pendingEvents) {
                                interceptor.sender.send(event, false);
                            }
                            interceptor.initReported = true;
                        }
                    }
                }
                // The status event and initStarted are set whether or not a report was sent.
                sdkLogger.logger.onEvent(events.Status.INITIALIZED);
                sdkLogger.initStarted = true;
                return;
            case 4:
                StateTracker tracker = (StateTracker) payload;
                tracker.update();
                return;
            case 5:
                Renderer renderer = (Renderer) payload;
                // Only checks that the renderer is non-null.
                Objects.requireNonNull(renderer);
                return;
            case 6:
                ListenerProxy proxy = (ListenerProxy) payload;
                // Reports an error with code 6 to the proxied listener.
                proxy.listener.dispatch(ErrorInfo.create(6, null, null));
                return;
            case 7:
                PendingTask handler2 = (PendingTask) payload;
                handler2.execute();
                return;
            case 8:
                common.Watcher watcher = (common.Watcher) payload;
                watcher.owner.onChanged(watcher);
                return;
        }
        wakelock.WakeLockWrapper manager = (wakelock.WakeLockWrapper) payload;
        Object lock = manager.lock;
        synchronized (lock) {
            // Under the wrapper's lock, a held lock is force-released. If it is still held, the
            // count is set to one and release is called once more so that the final reference is
            // dropped.
            if (manager.isHeld()) {
                Log.e("WakeLock", String.valueOf(manager.tag) + " ** IS FORCE-RELEASED ON TIMEOUT **");
                manager.forceRelease();
                if (manager.isHeld()) {
                    manager.refCount = 1;
                    manager.release();
                }
            }
        }
    }
}
