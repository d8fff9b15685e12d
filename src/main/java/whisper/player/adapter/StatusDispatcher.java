/*
 * Receives player status updates and passes each one to the status listeners of the matching
 * adapter in the shared device map. It also supplies itself and a StatusProcessor to the callback
 * handler.
 */
package whisper.player.adapter;

import android.util.Log;

import callback.AbstractServiceCallback;

import dispatch.StatusProcessor;

import media.StatusListener;

import rpc.Processor;

import simpleplayer.SimplePlayerStatus;

public final class StatusDispatcher extends AbstractServiceCallback {

    public final void dispatchStatus(String deviceID, SimplePlayerStatus status, long mediaPosition) {
        PlayerDeviceAdapter device = PlayerManager.devices.get(deviceID);

        // Updates for devices not in the map, such as ones whose last listener was removed, are
        // dropped.
        if (device != null) {
            // The list is copied under its lock, as the adapter changes it from other threads.
            java.util.List<StatusListener> listeners;
            synchronized (device.listeners) {
                listeners = new java.util.ArrayList<StatusListener>(device.listeners);
            }
            for (StatusListener l : listeners) {
                try {
                    // The status is rebuilt for each listener, and one listener's exception is
                    // logged without stopping the rest.
                    l.onStatusChange(device.buildStatus(status), mediaPosition);
                } catch (Exception e) {
                    Log.e("PlayerDeviceImpl", "Error calling status listener", e);
                }
            }
        }
    }

    @Override
    public Object getServiceInstance() {
        return this;
    }

    @Override
    public Processor createProcessor() {

        return new StatusProcessor(this);
    }
}
