// Stand-in for Connect SDK (com.connectsdk, not served by any registry), written for this project.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds devices. Where to look is the system property {@value #DEVICES_PROPERTY}:
 * {@code Name@host:port:KIND;...}, KIND one of Chromecast, Roku, FireTV (or "Fire TV"), AirPlay, DLNA.
 * Each start() opens a TCP connection to every device named there, on a background thread, and
 * reports those that answer and pass the capability filters; a test may report one itself with
 * {@link #addDevice}. Listeners hear everything on the main thread.
 */
public class DiscoveryManager {
    public static final String DEVICES_PROPERTY = "connectsdk.devices";
    private static final String TAG = "ConnectSDK";
    private static final int PROBE_TIMEOUT_MS = 1500;
    private static DiscoveryManager instance;

    public enum PairingLevel {
        OFF,
        ON
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final List<CapabilityFilter> capabilityFilters = new CopyOnWriteArrayList<>();
    /** Every device met so far by id, so a device found again is the same object. */
    private final Map<String, ConnectableDevice> known = new ConcurrentHashMap<>();
    /** Ids of the devices a test added, probed again by every start() like the named ones. */
    private final Set<String> addedByHand = ConcurrentHashMap.newKeySet();
    /** Ids reported as added since the last stop(). */
    private final Set<String> found = ConcurrentHashMap.newKeySet();
    private volatile PairingLevel pairingLevel = PairingLevel.OFF;
    private volatile int run;

    private DiscoveryManager() {
    }

    /** Discovery needs nothing from the context here: it reads {@value #DEVICES_PROPERTY}. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(context) first");
        }
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    /** The live list: devices must pass one of these filters (all pass while it is empty). */
    public List<CapabilityFilter> getCapabilityFilters() {
        return capabilityFilters;
    }

    /**
     * No network search happens here: Connect SDK finds devices that announce themselves over SSDP
     * and mDNS, while this start() only probes devices named in the property or added by a test.
     */
    public synchronized void start() {
        int thisRun = ++run;
        String setting = System.getProperty(DEVICES_PROPERTY, "");
        new Thread(() -> probeAll(thisRun, setting), "ConnectSDK-discovery").start();
    }

    public synchronized void stop() {
        run++;
        found.clear();
    }

    /** Reports a device to the listeners as discovery would when it answers (the test hook). */
    public void addDevice(ConnectableDevice device) {
        known.put(device.getId(), device);
        addedByHand.add(device.getId());
        report(device, run);
    }

    private void probeAll(int thisRun, String setting) {
        for (String id : addedByHand) {
            probe(known.get(id), thisRun);
        }
        for (String entry : setting.split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            ConnectableDevice named;
            try {
                named = parse(entry.trim());
            } catch (IllegalArgumentException e) {
                ServiceCommandError error = new ServiceCommandError("Bad " + DEVICES_PROPERTY + " entry: " + entry, e);
                main.post(() -> {
                    if (run == thisRun) {
                        for (DiscoveryManagerListener listener : listeners) {
                            listener.onDiscoveryFailed(this, error);
                        }
                    }
                });
                continue;
            }
            probe(known.computeIfAbsent(named.getId(), id -> named), thisRun);
        }
    }

    private void probe(ConnectableDevice device, int thisRun) {
        if (answers(device)) {
            report(device, thisRun);
        } else if (run == thisRun && found.remove(device.getId())) {
            main.post(() -> {
                for (DiscoveryManagerListener listener : listeners) {
                    listener.onDeviceRemoved(this, device);
                }
            });
        }
    }

    /** Name@host:port:KIND */
    private static ConnectableDevice parse(String entry) {
        int at = entry.lastIndexOf('@');
        int kindColon = entry.lastIndexOf(':');
        int portColon = entry.lastIndexOf(':', kindColon - 1);
        if (at <= 0 || portColon <= at + 1 || kindColon <= portColon + 1) {
            throw new IllegalArgumentException("expected Name@host:port:KIND");
        }
        String host = entry.substring(at + 1, portColon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int port = Integer.parseInt(entry.substring(portColon + 1, kindColon).trim());
        return new ConnectableDevice(entry.substring(0, at).trim(), host.trim(), port, entry.substring(kindColon + 1).trim());
    }

    private static boolean answers(ConnectableDevice device) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(device.getIpAddress(), device.getPort()), PROBE_TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            Log.i(TAG, device.getFriendlyName() + " did not answer: " + e.getMessage());
            return false;
        }
    }

    private boolean passes(ConnectableDevice device) {
        if (capabilityFilters.isEmpty()) {
            return true;
        }
        for (CapabilityFilter filter : capabilityFilters) {
            if (filter.matches(device)) {
                return true;
            }
        }
        return false;
    }

    private void report(ConnectableDevice device, int thisRun) {
        if (!passes(device)) {
            return;
        }
        main.post(() -> {
            if (run != thisRun) {
                return;
            }
            boolean added = found.add(device.getId());
            for (DiscoveryManagerListener listener : listeners) {
                if (added) {
                    listener.onDeviceAdded(this, device);
                } else {
                    listener.onDeviceUpdated(this, device);
                }
            }
        });
    }
}
