/*
 * Pairs a key with the elapsed-realtime clock reading taken at construction; the container's clock
 * must be a non-null DefaultClock, or construction throws.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

import app.clock.DefaultClock;

public final class TimedToken {
    public final String           key;
    public       long creationTime;

    public TimedToken(final AppContainer container, final String key) {
        this.key = key;
        Objects.requireNonNull((DefaultClock) container.clock());
        this.creationTime = SystemClock.elapsedRealtime();
    }
}
