/*
 * An invoker that reports a channel update for one transport to a registrar callback. It reads the
 * channel name when the call is made. A failed connection is only logged with its failure code.
 */
package app.discovery;

import protocol.RegistrarCallback;
import rpc.RpcException;
import util.CallbackHelper;
import util.Log2;

public final class UpdateCallback implements CallbackHelper.Invoker {

    public final Transport service;

    public UpdateCallback(Transport service) {
        super();
        this.service = service;
    }

    @Override
    public final void invokeCallback(Object registrarUpdateCallback) throws RpcException {
        ((RegistrarCallback.Iface) registrarUpdateCallback).channelUpdated(this.service.getChannelName());
    }

    @Override
    public final void onConnectFailed(int failureCode) {
        Log2.error("RegistrarService", "Failed to connect to discoverable complete callback: " + failureCode, null);
    }
}
