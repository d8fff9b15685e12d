/*
 * Adapter command that detaches a status callback from the remote player. The adapter builds it
 * once its last local listener is gone and the device has left the shared map.
 */
package whisper.player.adapter;

import android.util.Log;

import app.device.DeviceCallback;

import simpleplayer.SimplePlayerClient;

public final class RemoveListenerCommand implements PlayerDeviceAdapter.CommandAction<Void> {

    public final DeviceCallback deviceCallback;

    public RemoveListenerCommand(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    @Override
    public Void execute(SimplePlayerClient client) {
        Log.d("PlayerDeviceImpl", "removeStatusListener - connected, calling client" + client);
        client.removeStatusCallback(this.deviceCallback);
        Log.d("PlayerDeviceImpl", "removeStatusListener - returning");
        return null;
    }
}
