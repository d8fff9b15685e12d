/*
 * Holds the static state shared by the adapters: the discovery connection listener, the callback
 * handler platform, the map of adapters whose status handler is registered, and the locks around
 * them. On connect, ConnectRunnable builds the platform, initRegistrarListener subscribes to the
 * registrar and reports the initial devices, and only then is platformAvailable set so getHandler
 * waiters proceed.
 */
package whisper.player.adapter;

import android.os.Build;
import android.util.Log;

import core.Connection;
import core.DeviceFilter;
import core.Strings;
import core.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.device.Attribute;
import app.device.Capabilities;
import app.device.DescriptionFilter;
import app.device.Device;
import app.device.DeviceCallback;
import app.device.DeviceServiceHandler;
import app.device.ExtendedInfo;
import app.device.RegistryClient;

import callback.CallbackHandler;
import callback.RegisteredCallback;

import connection.ConnectionListener;

import player.PlayerDiscovery;

import rpc.RpcException;

public final class PlayerManager {

    /**
     * A discovery failure is forwarded to the player listener. A connection starts ConnectRunnable
     * on the task runner rather than on the caller's thread.
     */
    public static final ConnectionListener discoveryListener = new ConnectionListener() {

        @Override
        public void onDiscoveryFailed() {
            PlayerDiscovery.Listener listener = playerListener;
            if (listener != null) {
                try {
                    listener.discoveryFailure();
                } catch (Exception e) {
                    Log.e("WPControllerAdapter", "Exception in client discovery failure callback", e);
                }
            }
        }

        @Override
        public void onConnected() {
            TaskRunner.submit("TagUnset", new ConnectRunnable());
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onError() {
            // NO-OP
        }
    };

    /**
     * Must run after platform is set, since the registrar callback comes from it; ConnectRunnable
     * calls it right after starting the platform.
     */
    public static void initRegistrarListener() {
        Connection<DeviceServiceHandler, RegistryClient> connection = null;
        try {
            connection = Strings.getRegistrarConnection();

            DeviceServiceHandler proc = connection.connect();

            // Without a platform, nothing is registered and no devices are reported; the error is
            // only logged.
            if (platform != null) {
                synchronized (registrarLock) {
                    DeviceCallback initCb = ((RegisteredCallback) platform.getCallback(RegistrarListener.class)).getDeviceCallback();

                    proc.addDataListener(initCb);

                    Log.i("WPControllerAdapter", "initRegistrarListener - searchAll");

                    List<String> serviceNames = proc.listServiceNames();

                    // A null list is replaced with an empty one, so setServiceNames always gets a
                    // list.
                    if (serviceNames != null) {
                        serviceNames.remove("tcomm");
                    } else {
                        serviceNames = new ArrayList<String>();
                    }

                    proc.setServiceNames(null, serviceNames, false);

                    // registrar is the filter passed to findDevices. playerListener is then called
                    // without a null check, so it must be set before connecting.
                    List<Device> initialDevices = filterLocalDevices(proc, registrar);

                    // A failing discovery callback is logged, and the remaining devices are still
                    // reported.
                    for (Device dev : initialDevices) {
                        try {
                            playerListener.playerDiscovered(new PlayerDeviceAdapter(dev));
                        } catch (Exception e) {
                            Log.e("WPControllerAdapter", "Exception in client discovery callback", e);
                        }
                    }

                    Log.i("WPControllerAdapter", "Number of initial devices supporting:" + initialDevices.size());
                }
            } else {
                Log.e("WPControllerAdapter", "initRegistrar - CallbackHandler was null");
            }
        } catch (RpcException e) {
            // Only RpcException is caught here; other exceptions reach ConnectRunnable, which
            // still releases getHandler waiters.
            Log.e("WPControllerAdapter", "TException connecting to registrar", e);
        } finally
        {
            if (connection != null) {
                connection.close();
            }
        }
    }

    /**
     * Blocks until platformAvailable is true, which ConnectRunnable sets whether setup succeeded
     * or threw. It then returns the StatusDispatcher's device callback, or null if the platform
     * was never built.
     */
    public static final DeviceCallback getHandler() {
        synchronized (connectLock) {
            while (!platformAvailable) {
                try {
                    Log.d("WPControllerAdapter","getHandler - wait for WhisperPlayAvailable");
                    // An interrupt is logged and the loop waits again; wait clears the interrupt
                    // flag, so the call keeps blocking.
                    connectLock.wait();
                } catch (InterruptedException e) {
                    Log.e("WPControllerAdapter","InterruptedException msg=" + e);
                }
            }
        }

        if (platform != null) {
            DeviceCallback callback = ((RegisteredCallback) platform.getCallback(StatusDispatcher.class)).getDeviceCallback();

            // Missing extended info and capabilities are created and existing properties are kept,
            // so repeated calls only overwrite the manufacturer, model and FlingSDKVersion
            // entries.
            if (callback.device.exInfo == null)
                callback.device.exInfo = new ExtendedInfo();

            ExtendedInfo exInfo = callback.device.exInfo;
            exInfo.manufacturer = Build.MANUFACTURER;
            exInfo.model = Build.MODEL;

            Capabilities capabilities = new Capabilities();
            Map<String, String> map = new HashMap<String, String>();

            if (callback.device.exInfo.capabilities != null) {
                capabilities = callback.device.exInfo.capabilities;
                if (capabilities.properties != null)
                    map = capabilities.properties;
            }

            map.put("FlingSDKVersion", "1.4.0" );
            capabilities.properties = map;
            callback.device.exInfo.capabilities = capabilities;

            return callback;
        } else {
            Log.e("WPControllerAdapter","getHandler - mCallbackHandler was null");
            return null;
        }

    }

    /**
     * Keeps devices with at least one route other than cloud. Traced: null or empty routes leave
     * remove true, so the device is dropped; routes {cloud} match containsKey with size 1, so
     * dropped; {cloud, x} have size 2, so kept; {x} is kept.
     */
    public static List<Device> filterLocalDevices(DeviceServiceHandler proc, DescriptionFilter filter) {
        List<Device> toReturn = new ArrayList<Device>();
        List<Device> initialDevices = proc.findDevices(filter);

        for (Device d: initialDevices) {
            // devices without routes, or reachable only through the cloud, are skipped
            boolean remove = true;

            if (d.routes != null) {
                Map<String, Attribute> routes = d.routes;
                Log.d("WPControllerAdapter", "device=" + d.uuid + " routes=" + routes.keySet().toString());
                if (routes.size() > 0) {
                    remove = routes.containsKey("cloud") && routes.size() == 1;
                }
            }

            if (!remove) {
                toReturn.add(d);
            }
        }

        return toReturn;
    }

    public static PlayerDiscovery.Listener playerListener;

    /**
     * Used from the executor, registrar and dispatcher threads, so each call takes the map's lock.
     */
    public static Map<String, PlayerDeviceAdapter> devices = Collections.synchronizedMap(new HashMap<String, PlayerDeviceAdapter>());

    public static Object registrarLock = new Object();
    public static volatile boolean platformAvailable = false;
    public static Object connectLock = new Object();

    /**
     * Null until ConnectRunnable builds it; getHandler and initRegistrarListener log and skip
     * their work when it is null.
     */
    public static CallbackHandler platform;
    public static String appName;
    /**
     * Used as the app id in every command's service target and as RegistrarListener's service
     * type.
     */
    public static String appId;
    public static DeviceFilter registrar;

}
