/*
 * Runnable that forwards its stored delay value to the target fragment's handleDelay; both values
 * are fixed at construction.
 */
package app.core;

public final class DelayedCallback implements Runnable {
    public final InterfaceFragment target;
    public final long         delay;

    public DelayedCallback(final InterfaceFragment target, final long delay) {
        super();
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        target.handleDelay(delay);
    }
}
