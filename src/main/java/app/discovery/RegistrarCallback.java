/*
 * Tells a registrar listener that a named service on a device was removed once a connection to
 * that listener succeeds, and logs the error code if the connection fails.
 */
package app.discovery;

import app.device.RegistrarListener;

import app.device.Device;
import app.device.CallbackService;

import app.common.Log2;
import app.common.ServiceClient;

import app.rpc.RpcException;

public final class RegistrarCallback implements ServiceClient.Callback {
    public final Device target;
    public final CallbackService settings;
    public final String name;

    public RegistrarCallback(Device target, CallbackService settings, String name) {
        this.target = target;
        this.settings = settings;
        this.name = name;
    }

    /**
     * The connected object must be a RegistrarListener.Client, and any RpcException from
     * serviceRemoved propagates to the caller.
     */
    @Override
    public final void onConnected(Object callback) throws RpcException {
        ((RegistrarListener.Client) callback).serviceRemoved(this.target, this.settings, this.name);
    }

    @Override
    public final void onFailure(int code) {
        Log2.error("RegistrarService", "Failed to connect to service removed callback: " + code, null);
    }
}
