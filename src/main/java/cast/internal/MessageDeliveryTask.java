/*
 * Delivers one received message to the callback registered for its namespace on the owning
 * fragment, or logs it as discarded.
 */
package cast.internal;

import castsdk.CastApi;

public final class MessageDeliveryTask implements Runnable {
    public final AppFragment owner;
    public final String namespace;
    public final String message;

    @Override
    public final void run() {
        CastApi.MessageReceivedCallback onMessageReceivedCallback;
        // The callback is looked up under the map's lock but invoked after releasing it, so the
        // lock is not held while it runs.
        synchronized (owner.messageCallbacks) {
            onMessageReceivedCallback = (CastApi.MessageReceivedCallback) owner.messageCallbacks.get(namespace);
        }
        if (onMessageReceivedCallback != null) {
            onMessageReceivedCallback.onMessageReceived(owner.castDevice, namespace, message);
            return;
        }
        // Reached only when no callback is registered for the namespace.
        AppFragment.LOG.log("Discarded message for unknown namespace '%s'", namespace);
    }

    public MessageDeliveryTask(AppFragment appFragment, String namespace, String message) {
        this.owner = appFragment;
        this.namespace = namespace;
        this.message = message;
    }
}
