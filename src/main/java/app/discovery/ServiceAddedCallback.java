/*
 * An invoker that tells a registrar callback a service was added. It passes the device, descriptor
 * and channel name captured at construction. A failed connection is only logged with its failure
 * code.
 */
package app.discovery;

import app.device.CallbackService;
import app.device.Device;
import protocol.RegistrarCallback;
import rpc.RpcException;
import util.CallbackHelper;
import util.Log2;

public final class ServiceAddedCallback implements CallbackHelper.Invoker {
    public final Device device;
    public final CallbackService descriptor;
    public final String channelName;

    public ServiceAddedCallback(Device device, CallbackService descriptor, String channelName) {
        super();
        this.device = device;
        this.descriptor = descriptor;
        this.channelName = channelName;
    }

    /**
     * The argument must implement RegistrarCallback.Iface, or the cast throws ClassCastException.
     */
    @Override
    public final void invokeCallback(Object regCB) throws RpcException {
        ((RegistrarCallback.Iface) regCB).serviceAdded(this.device, this.descriptor, this.channelName);
    }

    @Override
    public final void onConnectFailed(int failureCode) {
        Log2.error("RegistrarService", "Failed to connect to service added callback: " + failureCode, null);
    }
}
