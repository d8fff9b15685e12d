/*
 * Reports one transition, between mode values 1, 2 and 3 and a mute flag, to the controller's
 * remote callback while holding the controller's lock. Each mode callback fires only when the old
 * and new modes differ. The one exception is the one-time start, which fires on the first switch
 * to mode 1 whatever the old mode was.
 */
package app.core2;

import android.os.RemoteException;

/**
 * Reports a playback state change and a mute change to the controller's callback.
 */
public final class StateChangeTask implements Runnable {
    public final VideoController owner;
    public final int oldMode;
    public final int adjMode;
    public final boolean oldReset;
    public final boolean adjReset;

    public StateChangeTask(final VideoController owner, final int skip, final int adjMod, final boolean newSkip, final boolean adjBoo) {
        this.owner = owner;
        this.oldMode = skip;
        this.adjMode = adjMod;
        this.oldReset = newSkip;
        this.adjReset = adjBoo;
    }

    @Override
    public final void run() {
        final VideoController adjSaw;
        final int oldSaw;
        final int adjMax;
        final boolean oldFlo;
        final boolean adjFlo;
        adjSaw = this.owner;
        oldSaw = this.oldMode;
        adjMax = this.adjMode;
        oldFlo = this.oldReset;
        adjFlo = this.adjReset;
        synchronized (adjSaw.lock) {
            boolean mayPreload;
            boolean bothPaused;
            boolean resumed;
            boolean stopped;
            // True only on the first run that reaches mode 1. started is then latched, so onStart
            // never fires twice.
            mayPreload = !adjSaw.started && adjMax == 1;
            bothPaused = oldSaw != adjMax;
            resumed = bothPaused && adjMax == 1;
            stopped = bothPaused && adjMax == 2;
            boolean paused = bothPaused && adjMax == 3;
            // started is set before any callback runs, so it stays true even if onStart throws.
            adjSaw.started = adjSaw.started || mayPreload;
            try {
                if (mayPreload) {
                    remote.VideoCallback callback = adjSaw.callback;
                    if (null != callback) {
                        callback.onStart();
                    }
                }
                if (resumed) {
                    remote.VideoCallback callback = adjSaw.callback;
                    if (null != callback) {
                        callback.onPlay();
                    }
                }
                if (stopped) {
                    remote.VideoCallback callback = adjSaw.callback;
                    if (null != callback) {
                        callback.onPause();
                    }
                }
                // Mode 3 also tells the host the video ended, even when no callback is registered.
                if (paused) {
                    remote.VideoCallback callback = adjSaw.callback;
                    if (null != callback) {
                        callback.onEnd();
                    }
                    adjSaw.host.notifyEnded();
                }
                // For example, oldReset false and adjReset true reports onMuteChanged(true).
                if (oldFlo != adjFlo) {
                    remote.VideoCallback callback = adjSaw.callback;
                    if (null != callback) {
                        callback.onMuteChanged(adjFlo);
                    }
                }
            } catch (RemoteException adjSaw_) {
                SdkLogger.warn("#007 Could not call remote method.", adjSaw_);
            }
        }
    }
}
