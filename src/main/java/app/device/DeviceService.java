/*
 * Declares the device operations a caller can invoke: reading user info, device services and full
 * device info, registering and deregistering user listeners, looking up local services and data
 * exporters, reporting remote services found or lost for a sid, and exchanging DeviceServices for
 * a session.
 */
package app.device;

import java.util.List;
import rpc.ProtocolException;

public interface DeviceService {
  public UserInfo getCurrentUserInfo(boolean includeToken);

  public DeviceServices getDeviceServices();

  public void deregisterUserListener(DeviceCallback listener);

  public void registerUserListener(DeviceCallback listener, boolean cacheData);

  public CallbackService getLocalService(String service);

  public void remoteServicesFound(Device device, List<CallbackService> services, String sid) throws ProtocolException;

  public void remoteServicesLost(Device device, List<CallbackService> services, String sid) throws ProtocolException;

  public DeviceServices getDeviceServicesBySid(String sid);

  public DeviceCallback getDataExporterFor(String service);

  public Device getFullDeviceInfo();

  public DeviceServices exchangeDeviceServices(DeviceServices sent, String session) throws ProtocolException;
}
