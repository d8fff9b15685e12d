// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.device;

import com.connectsdk.service.command.ServiceCommandError;

/** Hears a device's connection come and go; called on the main thread. */
public interface ConnectableDeviceListener {
    /**
     * Connect SDK's pairing and capability-update callbacks are not here.
     */
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
