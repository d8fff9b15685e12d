/*
 * An invoker that tells a registrar callback that discovery finished for one transport. It reads
 * the transport's channel name when the call is made, not at construction. A failed connection is
 * only logged with its code.
 */
package app.discovery;

import protocol.RegistrarCallback;
import util.CallbackHelper;
import util.Log2;

public final class DiscoverableCallback implements CallbackHelper.Invoker {

    public final Transport service;

    public DiscoverableCallback(Transport service) {
        super();
        this.service = service;
    }

    /**
     * The argument must implement RegistrarCallback.Iface, or the cast throws ClassCastException.
     */
    @Override
    public final void invokeCallback(Object registrarDiscoverableCallback) {
        ((RegistrarCallback.Iface) registrarDiscoverableCallback).discoverableComplete(this.service.getChannelName());
    }

    @Override
    public final void onConnectFailed(int failureCode) {
        Log2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + failureCode, null);
    }
}
