/*
 * Runnable that stores durationMs as the app's session timeout preference and logs the new value
 * at verbose level; the value is saved as given, with no range check.
 */
package app.core;

public final class SessionTimeoutTask implements Runnable {
    public final ConsentService owner;
    public final long durationMs;

    public SessionTimeoutTask(final ConsentService owner, final long durationMs) {
        this.owner = owner;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        owner.app.prefs().sessionTimeout.set(durationMs);
        owner.app.logger().verbose.log("Session timeout duration set", durationMs);
    }
}
