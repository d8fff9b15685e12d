/*
 * Runnable whose kind chooses one of eight deferred actions on its target. The actions are
 * confirming a background transition, running a pending action, readying or stopping video
 * overlays, timing out a show, dispatching to a presenter, clearing a registry key, or releasing a
 * player. Each branch casts the target, so its type must match the kind. The presenter constructor
 * fixes kind 5 and holds the presenter only through a WeakReference.
 */
package app.core2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Holding the monitor's lock during the check, the flag change and the listener
                // calls keeps them atomic against other code that takes the same lock.
                synchronized (((AppStateMonitor) this.target).lock) {
                    AppStateMonitor monitor = (AppStateMonitor) this.target;
                    // The app is marked background only if it is still foreground and a background
                    // move is pending; otherwise only a debug line is logged.
                    if (monitor.inForeground && monitor.pendingBackground) {
                        monitor.inForeground = false;
                        Logs.debug("App went background");
                        for (AppStateListener listener : (ArrayList<AppStateListener>) ((AppStateMonitor) this.target).listeners) {
                            // Each listener is called inside its own try, so one that throws does
                            // not stop the rest.
                            try {
                                listener.onForegroundChanged(false);
                            } catch (Exception e) {
                                Logs.error("", e);
                            }
                        }
                    } else {
                        Logs.debug("App is still foreground");
                    }
                }
                break;
            case 1:
                PendingAction.execute((PendingAction) this.target);
                break;
            case 2: {
                VideoPlayerHost host = (VideoPlayerHost) this.target;
                VideoListener videoListener = host.listener;
                if (videoListener != null) {
                    // overlayHidden makes the hiding happen once per host, but onReady still runs
                    // every time.
                    if (!host.overlayHidden) {
                        VideoOverlay overlay = (VideoOverlay) videoListener;
                        // 4 is View.INVISIBLE, which hides the placeholder but keeps its layout
                        // space.
                        overlay.placeholderView.setVisibility(4);
                        util.MainThread.handler.post(new OverlayTask(overlay, 2));
                        ((VideoPlayerHost) this.target).overlayHidden = true;
                    }
                    ((VideoOverlay) ((VideoPlayerHost) this.target).listener).onReady();
                }
                return;
            }
            case 3: {
                VideoListener videoListener = ((VideoSurface) this.target).listener;
                if (videoListener != null) {
                    ((VideoOverlay) videoListener).onStopped();
                }
                return;
            }
            case 4: {
                ShowTracker tracker = (ShowTracker) this.target;
                // Under the tracker's lock, the failure is reported before timedOut is set.
                synchronized (tracker) {
                    Logs.info("Timeout waiting for show call succeed to be called.");
                    tracker.fail(new AdFailure("Timeout for show call succeed."));
                    tracker.timedOut = true;
                    return;
                }
            }
            case 5: {
                // If the presenter has been garbage collected, get returns null and the dispatch
                // is skipped.
                AdEventTarget eventTarget = (AdPresenter) ((WeakReference) this.target).get();
                if (eventTarget != null) {
                    eventTarget.dispatch(events.DispatchArgs.DEFAULT);
                }
                return;
            }
            case 6: {
                BoundTask task = (BoundTask) this.target;
                // Kind 6 sets the task's key to false in its owner's registry.
                task.owner.registry.set(task.key, false);
                return;
            }
            default: {
                PlayerImpl player = (PlayerImpl) this.target;
                Map map = PlayerImpl.METADATA;
                // The default branch releases the player.
                player.release();
                break;
            }
        }
    }

    public MultiTaskRunnable(AdPresenter presenter) {
        this.kind = 5;
        this.target = new WeakReference<>(presenter);
    }
}
