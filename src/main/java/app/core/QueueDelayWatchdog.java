/*
 * DelayedRunnable bound to a TaskHandler whose execute logs a warning, through the EventQueue's
 * logger, that tasks have been queued for a long time.
 */
package app.core;

public final class QueueDelayWatchdog extends DelayedRunnable {

    public final EventQueue owner;

    public QueueDelayWatchdog(final EventQueue owner, final TaskHandler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.app.logger().warning.log("Tasks have been queued for a long time");
    }
}
