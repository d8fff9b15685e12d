// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** The device's volume, a level from 0 to 1; the listener hears the new level. */
public interface VolumeControl {
    String Volume_Up = "VolumeControl.Volume.Up";
    String Volume_Down = "VolumeControl.Volume.Down";

    /**
     * Lacks the library's setVolume, getVolume and mute methods.
     */
    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);
}
