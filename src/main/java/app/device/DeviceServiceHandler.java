/*
 * Declares the operations a handler exposes over services, devices, data exporters and data
 * listeners. They cover registering, adding, naming and removing services, querying services and
 * devices through a DescriptionFilter, looking up exporters by service name or sid, resolving a
 * name from an ip string, and configuring and closing the handler. Some methods, among them
 * removeServices, queryServices, getDevice, resolveName and configure, declare ProtocolException,
 * while others declare no checked exception, so a caller's handling depends on which method it
 * calls.
 */
package app.device;

import java.util.List;
import rpc.ProtocolException;

public interface DeviceServiceHandler {
    void registerDevice(CallbackService service);

    CallbackService getServicesByName(CallbackService s, List<String> list) throws ProtocolException;

    void updateServiceNames(CallbackService s, List<String> list) throws ProtocolException;

    List<DeviceServices> getAllDevices();

    void setDataExporter(DeviceCallback e);

    void setServiceNames(CallbackService s, List<String> list, boolean append) throws ProtocolException;

    List<CallbackService> getLocalServices();

    ServiceExporter findServiceBySid(String sid);

    List<DeviceServices> getRemoteDevices();

    DeviceCallback createDataExporter(String name, String address, int port, short timeoutMs, int timeout);

    void removeServices(List<String> list) throws ProtocolException;

    void close();

    List<String> listServiceNames();

    List<CallbackService> queryServices(DescriptionFilter filter) throws ProtocolException;

    Device getDevice(String name) throws ProtocolException;

    void setDevices(List<Device> devices);

    void addDataListener(DeviceCallback listener);

    List<Device> findDevices(DescriptionFilter filter);

    void removeDataListener(DeviceCallback listener);

    List<CallbackService> getServicesOf(Device device);

    void removeService(CallbackService service);

    void addService(CallbackService service, List<String> names);

    ServiceExporter getExporter(String serviceName);

    String resolveName(String ip) throws ProtocolException;

    void clearSession(String sid);

    void configure(boolean returnUuid, int port, List<String> disabledServices) throws ProtocolException;

}
