// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV or player on the network, reached at host:port, of one kind (its service id: Chromecast,
 * Roku, FireTV, AirPlay or DLNA). Listeners hear about it on the main thread.
 */
public class ConnectableDevice {
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final List<String> MEDIA = Arrays.asList(
            MediaPlayer.Display_Image, MediaPlayer.Play_Video, MediaPlayer.Play_Audio,
            MediaControl.Play, MediaControl.Pause, MediaControl.Stop, MediaControl.Seek,
            MediaControl.Duration, MediaControl.Position);
    private static final List<String> VOLUME = Arrays.asList(VolumeControl.Volume_Up, VolumeControl.Volume_Down);

    private final String friendlyName;
    private final String ipAddress;
    private final int port;
    private final String serviceId;
    private final Set<String> capabilities = new HashSet<>();
    private final DeviceService service = new DeviceService(this);
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;
    private DeviceService.PairingType pairingType;

    /** serviceId is the kind; "Fire TV" and any letter case are taken too. Unknown kinds throw. */
    public ConnectableDevice(String friendlyName, String ipAddress, int port, String serviceId) {
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
        this.port = port;
        this.serviceId = kind(serviceId);
        // Capabilities are fixed by kind here, whereas Connect SDK collects them from the services
        // it finds on the device.
        capabilities.addAll(MEDIA);
        switch (this.serviceId) {
            case "Chromecast":
            case "DLNA":
                capabilities.add(MediaControl.PlayState_Subscribe);
                capabilities.addAll(VOLUME);
                break;
            case "FireTV":
                capabilities.add(MediaControl.PlayState_Subscribe);
                break;
            case "Roku":
                capabilities.addAll(VOLUME);
                break;
            default: // AirPlay: media only, its state is polled
                break;
        }
    }

    private static String kind(String name) {
        String key = name == null ? "" : name.replace(" ", "").toLowerCase(Locale.ROOT);
        for (String kind : new String[] {"Chromecast", "Roku", "FireTV", "AirPlay", "DLNA"}) {
            if (kind.toLowerCase(Locale.ROOT).equals(key)) {
                return kind;
            }
        }
        throw new IllegalArgumentException("Unknown device kind: " + name);
    }

    public String getId() {
        return serviceId + "@" + ipAddress + ":" + port;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    /** The device's control of that kind, or null when it has none. */
    public <T> T getCapability(Class<T> controllerClass) {
        String prefix = controllerClass == MediaPlayer.class ? "MediaPlayer."
                : controllerClass == MediaControl.class ? "MediaControl."
                : controllerClass == VolumeControl.class ? "VolumeControl." : null;
        if (prefix == null) {
            return null;
        }
        for (String capability : capabilities) {
            if (capability.startsWith(prefix)) {
                return controllerClass.cast(service);
            }
        }
        return null;
    }

    /**
     * Only stored here, and no pairing ever runs; Connect SDK hands the pairing type to the
     * device's services when they connect.
     */
    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void addListener(ConnectableDeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Opens a connection to host:port on a background thread; onDeviceReady once it answers. */
    public void connect() {
        if (connected) {
            main.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceReady(this);
                }
            });
            return;
        }
        // Connecting only checks that host:port accepts a TCP connection and then closes it;
        // Connect SDK instead connects each of the device's services and may ask for pairing.
        new Thread(() -> {
            ServiceCommandError error = null;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ipAddress, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                error = new ServiceCommandError(friendlyName + " did not answer at " + ipAddress + ":" + port, e);
            }
            ServiceCommandError failure = error;
            connected = failure == null;
            main.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    if (failure == null) {
                        listener.onDeviceReady(this);
                    } else {
                        listener.onConnectionFailed(this, failure);
                    }
                }
            });
        }, "ConnectSDK-connect").start();
    }

    public void disconnect() {
        boolean was = connected;
        connected = false;
        service.reset();
        if (was) {
            main.post(() -> {
                for (ConnectableDeviceListener listener : listeners) {
                    listener.onDeviceDisconnected(this);
                }
            });
        }
    }
}
