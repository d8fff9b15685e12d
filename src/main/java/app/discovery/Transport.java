/*
 * The contract for a discovery transport: channel and transport names, wiring through attach, and
 * hooks for lifecycle, network state, searches and reset.
 */
package app.discovery;

import app.device.DeviceServiceHandler;
import util.NetworkState;

public interface Transport {
    void onOpen();

    void onClose();

    String getChannelName();

    void resume();

    void pause();

    void attach(DeviceFilter filter, DeviceServiceHandler handler);

    String getTransportName();

    void onStateChanged(NetworkState state);

    void onSearchStart();

    void onSearchStop();

    void onReset();

    void stop();
}
