/*
 * A transport with fixed transport and channel names that reports all its devices as lost when it
 * stops. Call attach first, because it stores the filter and handler that stop passes to
 * DiscoveryUtil.handleDevicesLost. A NetworkState that is not connected triggers stop. The static
 * channelNames map pairs two transport keys with channel names.
 */
package app.discovery;

import java.util.HashMap;

import app.device.DeviceServiceHandler;
import app.discovery2.DiscoveryUtil;
import util.NetworkState;

public final class ChannelTransport extends AbstractTransport {

    public static final HashMap channelNames = new HashMap();
    public final String serviceType;
    public final String channelName;
    public DeviceFilter listener;
    public DeviceServiceHandler state;

    public ChannelTransport(String transportName, String channelName) {
        super();
        this.serviceType = transportName;
        this.channelName = channelName;
    }

    @Override
    public final void attach(DeviceFilter filter, DeviceServiceHandler handler) {
        this.listener = filter;
        this.state = handler;
    }

    @Override
    public final void onStateChanged(NetworkState state) {
        // Only a change to disconnected has an effect here; reconnecting does nothing.
        if (!state.connected) {
            this.stop();
        }

    }

    @Override
    public final String getChannelName() {
        return this.channelName;
    }

    @Override
    public final String getTransportName() {
        return this.serviceType;
    }

    @Override
    public final void stop() {
        DiscoveryUtil.handleDevicesLost(this, this.listener, this.state);
    }

    static {
        channelNames.put("inet", "icinet");
        channelNames.put("cloud", "ictcomm");
    }
}
