/*
 * Turns registrar callbacks about services on remote devices into playerDiscovered and playerLost
 * calls, but only for the configured service type. Adapters are reused from the shared device map
 * when one exists, so listeners registered on them stay attached; otherwise a fresh adapter is
 * made.
 */
package whisper.player.adapter;

import android.util.Log;

import app.device.CallbackService;
import app.device.Device;
import app.device.RegistrarCallback;

import callback.AbstractServiceCallback;

import core.Strings;

import rpc.Processor;

public final class RegistrarListener extends AbstractServiceCallback implements RegistrarCallback.Listener {

    /**
     * Static, so the most recently constructed listener sets the service id matched by every
     * instance.
     */
    public static String serviceType;

    @Override
    public Object getServiceInstance() {
        return this;
    }


    @Override
    public void onServiceAdded(Device dev, CallbackService callbackService, String serviceName) {
        // Events about this device itself are ignored.
        if (Strings.isLocalDevice(dev)) {
            return;
        }

        if (callbackService.serviceId.equals(serviceType)) {

                // The tcomm service is not reported as a player; initRegistrarListener also drops
                // it from the service list.
                if (!serviceName.equals("tcomm")) {

                    Log.d("RegistrarListener", "RegistrarCb: service added - " + dev.uuid + " [" + serviceName + "]");

                    if (PlayerManager.playerListener != null) {
                        try {
                            PlayerDeviceAdapter adapter = PlayerManager.devices.get(dev.uuid);

                            if (adapter == null) {
                                adapter = new PlayerDeviceAdapter(dev);
                            }

                            PlayerManager.playerListener.playerDiscovered(adapter);
                        } catch (Exception e) {
                            Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
                        }
                    }

                }

        }

    }

    @Override
    public void onServiceRemoved(Device dev, CallbackService callbackService, String serviceName) {
        if (Strings.isLocalDevice(dev)) {
            return;
        }

        if (callbackService.serviceId.equals(serviceType)) {

            Log.d("RegistrarListener", "RegistrarCb: route removed - " + dev.uuid + " [" + serviceName + "] remain routes" + String.valueOf(dev.routes));

            if (PlayerManager.playerListener != null) {
                try {
                    // Removing the entry here means later status updates for this device are
                    // dropped by the dispatcher.
                    PlayerDeviceAdapter adapter = PlayerManager.devices.remove(dev.uuid);

                    // A device that never got a listener has no map entry, so a new adapter is
                    // built; it still compares equal by uuid.
                    if (adapter == null) {
                        adapter = new PlayerDeviceAdapter(dev);
                    }

                    PlayerManager.playerListener.playerLost(adapter);

                } catch (Exception e) {
                    Log.e("WPControllerAdapter", "Exception in client discovery (removed) callback", e);
                }
            }

        }

    }

    /**
     * ConnectRunnable constructs this with the app id, so the service type matched is the app id.
     */
    public RegistrarListener(String type) {
        super();
        serviceType = type;
    }

    @Override
    public Processor createProcessor() {
        Log.d("RegistrarListener", "RegistrarCb: create processor");
        return new RegistrarCallback.CallbackProcessor<>(this);
    }

    @Override
    public void onDiscoveryComplete(String whisperID) {
        Log.d("RegistrarListener", "RegistrarCb: discovery complete");
    }

    @Override
    public void onSearchComplete(String whisperID) {
        Log.d("RegistrarListener", "RegistrarCb: search complete entered");
    }

}
