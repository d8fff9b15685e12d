/*
 * Sends one event and its app metadata through the EventQueue's current RemoteService, then tells
 * the queue that dispatch happened through onDispatched. owner.service is read when the task runs,
 * not when it is built, so whatever service is bound at that moment is used.
 */
package app.core;

import app.checks.ArgumentChecks;

public final class EventDispatchTask implements Runnable {
    public final EventQueue  owner;
    public final AppMetadata appInfo;
    public final boolean     isDeferred;
    public final ImageCropCoroutine        event;

    public EventDispatchTask(final EventQueue owner, final AppMetadata appInfo, final boolean isDeferred, final ImageCropCoroutine event) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.isDeferred = isDeferred;
        this.event = event;
    }

    @Override
    public final void run() {
        final RemoteService service = owner.service;

        // With no service bound, the data is logged as discarded and onDispatched is not called.
        if (service == null) {
            owner.app.logger().error.log("Discarding data. Failed to send event to service");
            return;
        }

        ArgumentChecks.checkNotNull(appInfo);
        // When isDeferred is true the event is replaced by null, so dispatch receives only the
        // metadata.
        owner.dispatch(service, isDeferred ? null : event, appInfo);
        owner.onDispatched();
    }
}
