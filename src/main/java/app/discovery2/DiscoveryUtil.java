/*
 * Reconciles remote devices and their service lists with a discovery handler by reporting device
 * and service found/lost events. handleDevicesLost walks the devices known to the service handler.
 * It reports loss for each non-local device that has a route matching the current transport.
 * exchangeServices asks the remote device for its services, and handleServiceHashMatch looks a
 * service list up by hash in a local database. Both then compare the new list with the cached one,
 * reporting removed services as lost and new ones as found. The DeviceFilter argument is cast to
 * DiscoveryHandler wherever events are reported, so it must implement both.
 */
package app.discovery2;

import android.database.Cursor;

import explorer.DeviceFilter;
import explorer.DialogDismissListener;
import explorer.DiscoveryHandler;
import app.discovery.Transport;

import util.Log2;
import util.ServiceCursor;
import util.ServiceFilter;
import util.ServiceSerializer;
import util.Strings;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import registry.ProviderHandle;
import registry.Registry;

import provider.HashServicesProvider;

import app.device.Attribute;
import app.device.CallbackService;
import app.device.Device;
import app.device.DeviceService;
import app.device.DeviceServiceClient;
import app.device.DeviceServiceHandler;
import app.device.DeviceServices;

import serialization.DeserializeException;

import app.AppCore;
import app.ProviderKey;

import common.NetworkUtils;

public final class DiscoveryUtil {
    /**
     * A failing lookup is logged and treated like an empty result, so the method returns without
     * reporting anything.
     */
    public static void handleDevicesLost(Transport transport, DeviceFilter deviceFilter, DeviceServiceHandler deviceServiceHandler) {
        List<Device> list;
        try {
            list = deviceServiceHandler.findDevices(null);
        } catch (Exception e) {
            Log2.error("DiscoveryUtil", "Exception when getting known devices from registrar", e);
            list = null;
        }
        if (list == null || list.isEmpty()) {
            Log2.debug("DiscoveryUtil", "No known devices present. Not handling devices lost.", null);
            return;
        }
        for (Device device : list) {
            // The local device is never reported as lost.
            if (!Strings.isLocalDevice(device)) {
                String transportId = transport.getTransportName();
                boolean hasRoute = true;
                boolean handleLost = false;
                Map<String, Attribute> routes;
                // Only the mdns and tcomm transports can report a loss, and any other transport
                // name leaves handleLost false. For example, on mdns a device whose routes hold an
                // inet entry is reported lost. A device with only a cloud route is skipped.
                if ("mdns".equals(transportId)) {
                    if (device == null || (routes = device.routes) == null || !routes.containsKey("inet")) {
                        hasRoute = false;
                    }
                    handleLost = hasRoute;
                } else if ("tcomm".equals(transportId)) {
                    // For tcomm, the cloud route must exist and carry a non-empty uri before the
                    // loss is reported.
                    if (device == null || (routes = device.routes) == null || !routes.containsKey("cloud") || NetworkUtils.isNullOrEmpty(device.routes.get("cloud").uri)) {
                        hasRoute = false;
                    }
                    handleLost = hasRoute;
                }
                if (handleLost) {
                    ((DiscoveryHandler) deviceFilter).deviceLost(transport, device);
                }
            }
        }
    }

    /**
     * Reports the device as found first, then reads the cached services before the exchange so the
     * later diff compares old against new. Returns the remote DeviceServices on success. If every
     * attempt fails, it reports the device lost and returns null.
     */
    public static DeviceServices exchangeServices(Device device, DeviceFilter deviceFilter, String channelId, Transport transport, DialogDismissListener iDiscoveryHandler) {
        DiscoveryHandler discoveryHandler = (DiscoveryHandler) deviceFilter;
        discoveryHandler.deviceFound(transport, device);
        List<CallbackService> knownServices = iDiscoveryHandler.getServices(device.uuid);
        // Any exception inside an attempt leaves deviceServices null, so the loop tries again, up
        // to three attempts in total.
        for (int attempt = 0; attempt < 3; attempt++) {
            Log2.debug("DiscoveryUtil", "Exchange services Attempt: " + attempt, null);
            transport.getTransportName();
            ServiceCursor<DeviceService, DeviceServiceClient> serviceCursor = null;
            DeviceServices deviceServices;
            try {
                serviceCursor = Strings.openConnection(device);
                String channelId2 = transport.getChannelName();
                ServiceFilter.Builder builder = new ServiceFilter.Builder();
                builder.type = "FILTERED_CHANNELS";
                // The filter targets the discovered device's route for this transport's channel
                // name.
                builder.channel = device.routes.get(channelId2);
                ServiceFilter filter = new ServiceFilter(builder);
                DeviceService deviceService;
                synchronized (serviceCursor) {
                    deviceService = serviceCursor.getService(filter);
                }
                // The cloud route is removed from the local device description before that
                // description is sent to the remote side.
                Device localDeviceId = Strings.getLocalDevice();
                Map<String, Attribute> map = localDeviceId.routes;
                if (map.containsKey("cloud")) {
                    Log2.debug("DiscoveryUtil", "Stripping Tcomm Route", null);
                    map.remove("cloud");
                    localDeviceId.routes = map;
                } else {
                    Log2.debug("DiscoveryUtil", "No Tcomm Route to Strip", null);
                }
                deviceServices = deviceService.exchangeServices(new DeviceServices(localDeviceId, AppCore.getRegistry().getServiceManager().getLocalServices()), transport.getTransportName());
                if (deviceServices != null) {
                    Device remoteDevice = deviceServices.device;
                    // The returned device keeps only the route for channelId, copied from the
                    // discovered device. For example, discovered routes {inet, cloud} with
                    // channelId "inet" leave only the inet route.
                    remoteDevice.routes = null;
                    remoteDevice.putRoute(channelId, device.routes.get(channelId));
                }
            } catch (Exception e) {
                Log2.error("DiscoveryUtil", "Failed to obtain device information for :" + device.uuid + ". Adding to failed devices list", e);
                deviceServices = null;
            } finally {
                // The cursor is closed after every attempt, whether it succeeded or threw.
                if (serviceCursor != null) {
                    serviceCursor.close();
                }
                transport.getTransportName();
            }
            if (deviceServices != null) {
                // knownServices was captured before this cache update, so the diff below still
                // sees the old list.
                DialogDismissListener.updateServices(device.uuid, deviceServices.services);
                List<CallbackService> list = deviceServices.services;
                // Services that were cached but are absent from the new list are reported lost,
                // and every service in the new list is then reported found. Example: known {A, B}
                // and new {B, C} give serviceLost(A), then serviceFound(B) and serviceFound(C).
                HashSet<CallbackService> hashSet = new HashSet<>();
                if (knownServices != null && !knownServices.isEmpty()) {
                    hashSet.addAll(knownServices);
                    if (list != null && !list.isEmpty()) {
                        hashSet.removeAll(list);
                    }
                    Log2.debug("DiscoveryUtil", "toRemove size=" + hashSet.size(), null);
                    for (CallbackService callbackService : hashSet) {
                        discoveryHandler.serviceLost(transport, callbackService, device);
                    }
                }
                if (list != null && !list.isEmpty()) {
                    for (CallbackService callbackService : list) {
                        discoveryHandler.serviceFound(transport, callbackService, device);
                    }
                }
                Objects.requireNonNull(deviceServices.device);
                Log2.info("DiscoveryUtil", String.format("Succeed in exchanging services. Remote device: %s; Remote Service: %s", Strings.describe(device), deviceServices.services), null);
                return deviceServices;
            }
        }
        // Reached only after all three attempts returned nothing.
        Log2.info("DiscoveryUtil", String.format("Failed in exchanging services. Remote device: %s", Strings.describe(device)), null);
        discoveryHandler.deviceLost(transport, device);
        return null;
    }

    /**
     * Does nothing unless deviceFound reports new information or force is set. Otherwise it
     * reports every cached service for the device as found. It returns the device uuid in both
     * cases.
     */
    public static String handleServicesFound(Device device, DialogDismissListener iDiscoveryHandler, DeviceFilter deviceFilter, Transport transport, boolean force) {
        DiscoveryHandler discoveryHandler = (DiscoveryHandler) deviceFilter;
        if (!discoveryHandler.deviceFound(transport, device) && !force) {
            Log2.info("DiscoveryUtil", "Device found did not have new information. Skipping service found update for :" + device.uuid, null);
            return device.uuid;
        }
        List<CallbackService> knownServices = iDiscoveryHandler.getServices(device.uuid);
        Log2.info("DiscoveryUtil", "Device found with known services. Services Count: " + knownServices.size(), null);
        for (CallbackService callbackService : knownServices) {
            discoveryHandler.serviceFound(transport, callbackService, device);
        }
        return device.uuid;
    }

    /**
     * Resolves hash to a service list from the hashservices table. An empty hash, or a missing
     * registry, provider, row or blob, yields an empty list, and the method then returns null.
     * Otherwise the list is compared with the cached services: an equal list goes through
     * handleServicesFound, and a different one is diffed into lost and found events. The result
     * pairs the device with the hash list.
     */
    public static DeviceServices handleServiceHashMatch(Device device, String hash, DialogDismissListener iDiscoveryHandler, DeviceFilter deviceFilter, Transport transport, boolean force) {
        List<CallbackService> list;
        Objects.requireNonNull(iDiscoveryHandler);
        if (NetworkUtils.isNullOrEmpty(hash)) {
            list = Collections.emptyList();
        } else {
            Registry registry = AppCore.getRegistry();
            if (registry != null) {
                ProviderHandle handle = registry.getProvider(ProviderKey.class).get();
                if (handle != null) {
                    HashServicesProvider provider = (HashServicesProvider) handle;
                    list = Collections.emptyList();
                    Cursor cursor = null;
                    try {
                        // Looks up the row whose hash column matches; the serialized service list
                        // is read from column 1.
                        cursor = provider.database.query("hashservices", HashServicesProvider.COLUMNS, "hash=?", new String[]{hash}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            byte[] blob = cursor.getBlob(1);
                            if (blob != null && blob.length != 0) {
                                try {
                                    list = ServiceSerializer.deserialize(blob);
                                } catch (DeserializeException e) {
                                    Log2.error("AndroidHashServicesProvider", "Failed to de-serialize services hash data", e);
                                    // An entry that cannot be deserialized is deleted so the next
                                    // lookup for this hash misses. The list stays empty, so this
                                    // call returns null.
                                    provider.remove(hash);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log2.error("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Deserialization may yield null, which is normalized to empty.
                    if (list == null) {
                        list = Collections.emptyList();
                    }
                } else {
                    list = Collections.emptyList();
                }
            } else {
                list = Collections.emptyList();
            }
        }
        if (list.isEmpty()) {
            Log2.warning("DiscoveryUtil", "Service hash not present in database for Device: " + Strings.describe(device), null);
            return null;
        }
        List<CallbackService> knownServices = iDiscoveryHandler.getServices(device.uuid);
        if (knownServices == null) {
            Log2.error("DiscoveryStore", "Invalid input null services, can't sort", null);
            knownServices = Collections.emptyList();
        } else {
            // Sorting the cached list in place with serviceComparator lets the element-wise
            // List.equals below match a hash list holding the same services in that order.
            Collections.sort(knownServices, DialogDismissListener.serviceComparator);
        }
        // A null cached list reaches this line as an empty list after the error log.
        if (knownServices.equals(list)) {
            // With no change in services, handleServicesFound may still skip the found events if
            // deviceFound reports nothing new and force is false.
            handleServicesFound(device, iDiscoveryHandler, deviceFilter, transport, force);
        } else {
            DiscoveryHandler discoveryHandler = (DiscoveryHandler) deviceFilter;
            discoveryHandler.deviceFound(transport, device);
            HashSet<CallbackService> hashSet = new HashSet<>();
            // Example: cached {A, B} and hash list {B, C} report A lost, then B and C found.
            if (!knownServices.isEmpty()) {
                hashSet.addAll(knownServices);
                hashSet.removeAll(list);
                Log2.debug("DiscoveryUtil", "Remove Service Size: " + hashSet.size(), null);
                for (CallbackService callbackService : hashSet) {
                    discoveryHandler.serviceLost(transport, callbackService, device);
                }
            }
            for (CallbackService callbackService : list) {
                discoveryHandler.serviceFound(transport, callbackService, device);
            }
        }
        return new DeviceServices(device, list);
    }
}
