package app.discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

import app.core.BaseService;
import app.core.CoreRuntime;
import app.device.CallbackService;
import app.device.Device;
import app.device.DeviceCallback;
import app.device.DeviceService;
import app.device.DeviceServices;
import app.device.UserInfo;
import app.net.NetworkUtils;
import app.stub.ServiceStub;
import app.util.Log2;
import app.util.Strings;
import app.util.Threads;
import vn.h_2;

/**
 * Implementation of {@link DeviceService} that manages discovered devices on this runtime.
 * 
 *
 */
public final class DeviceManagerService extends BaseService implements DeviceService {

    public final ToastUtils explorerRegistry;

    /**
     * Constructor
     * @param explorerRegistry This is the Explorer Registry that is necessary so that all discovered services can be registered.
     */
    public DeviceManagerService(ToastUtils explorerRegistry) {
        Log2.debug("DeviceManagerService", "DeviceManagerService instantiating", null);
        this.explorerRegistry = explorerRegistry;
    }

    /**
     * No concept of users in this class. Returns null always.
     */
    @Override
    public UserInfo getCurrentUserInfo(boolean fetchFromCoreService) {
        return null;
    }

    /**
     * Does nothing.
     */
    @Override
    public void registerUserListener(DeviceCallback callback, boolean returnOnRegister) {
    }

    /**
     * Does nothing.
     */
    @Override
    public void deregisterUserListener(DeviceCallback callback) {
    }

    /**
     * No-op.
     */
    @Override
    public void reset() {
        // nothing to reset
    }

    /**
     * Returns the DeviceServices on this discovery.
     */
    @Override
    public DeviceServices getDeviceServices() {
        final List<CallbackService> services = CoreRuntime.getInstance().getServiceRegistry().getAllServices();
        return new DeviceServices(Strings.emptyDevice(), services);
    }

    /**
     * Returns CallbackService instance from local service with a given SID
     *
     * @param sid SID for this discovery device
     * @return Service with a given service id
     */
    @Override
    public CallbackService getLocalService(final String sid) {
        if (NetworkUtils.isEmpty(sid)) {
            return null;
        }
        final List<CallbackService> services = CoreRuntime.getInstance().getServiceRegistry().getAllServices();
        for (final CallbackService service : services) {
            if (sid.equals(service.serviceId)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Called when services are discovered on a remote device.
     * 
     * Registers the device and each of its services with the explorer of the given id.
     */
	@Override
	public void remoteServicesFound(final Device dev, final List<CallbackService> list,
        final String exporterId) throws TException {
        // Null arguments fail the remote call; an empty list is only logged and still registers
        // the device.
        if (list == null || exporterId == null || dev == null) {
            throw new TException("None of the arguments can be null");
        }
        if (list.isEmpty()) {
            Log2.info("DeviceManagerService", "Number of services advertised device :" + Strings.describeDevice(dev) + " is empty" , null);
        }

        // An unknown exporter id drops the whole batch without an error to the caller, which only
        // shows in the log.
        final Transport explorerPrx = this.explorerRegistry.findExplorer(exporterId);
        if (explorerPrx == null) {
            Log2.error("DeviceManagerService", "Explorer with Id :" + exporterId + ", could not be found", null);
            return;
        }
        // Register the devices.
        this.explorerRegistry.addDevice(explorerPrx, dev);
        for (CallbackService cbService : list) {
            this.explorerRegistry.addService(explorerPrx, cbService, dev);
        }
    }

	/**
	 * Unregisters the given services of a remote device.
	 */
	@Override
    public void remoteServicesLost(final Device deviceId, final List<CallbackService> list,
        final String exporterId) throws TException {
        if (list == null || exporterId == null || deviceId == null) {
            throw new TException("None of the arguments can be null");
        }
        if (list.isEmpty()) {
            Log2.info("DeviceManagerService", "Number of services advertised device :" + Strings.describeDevice(deviceId) + " is 0" , null);
        }
        final Transport explorerPrx = this.explorerRegistry.findExplorer(exporterId);
        if (explorerPrx == null) {
            Log2.error("DeviceManagerService", "Explorer with Id :" + exporterId + ", could not be found", null);
            return;
        }
        // Unregister the services.
        for (CallbackService cbService : list) {
            // Only the listed services are removed; the device entry itself stays registered.
            this.explorerRegistry.removeService(explorerPrx, cbService, deviceId);
        }
	}

	@Override
	public void release() {
		// No-op.
	}

	/**
	 * Returns a DeviceServices object only with a desired service populated 
	 * 
	 * @param sid for this discovery device
	 * @return DeviceServices for given service Id
	 */
	@Override
	public DeviceServices getDeviceServicesBySid(final String sid) {
        final List<CallbackService> services = new ArrayList<CallbackService>();
        
        // An empty or unknown sid yields a DeviceServices with an empty list, never null.
        final CallbackService service = getLocalService(sid);
        if (service != null) {
            services.add(service);
        }
        
        return new DeviceServices(Strings.emptyDevice(), services);
	}

	/**
	 * Returns {@link Strings#emptyDevice()}.
	 */
	@Override
	public Device getFullDeviceInfo() {
		return Strings.emptyDevice();
	}

    /**
     * Returns {@link Strings#emptyService()}.
     */
	@Override
	public CallbackService getEmptyService() {
	    return Strings.emptyService();
	}

	/**
	 * Returns a stub wrapping this service.
     */
    @Override
    public h_2 getServiceHandler() {
        return new ServiceStub(this, 2);
    }
    
    /**
     * Returns a device callback for the data exporter registered under the given id.
	 */
    @Override
    public DeviceCallback getDataExporterFor(String sid) {
        final Device device = Strings.emptyDevice();
        final CastModule registrar = CastModule.getInstance();
        Log2.debug("RegistrarStore", "getDataExporterFor :" + sid + ": exporter :" + ((Map) registrar.primary).get(sid), null);
        // Returns a callback with a null service when no exporter is registered under the sid.
        final CallbackService svcCb = (CallbackService) ((Map) registrar.primary).get(sid);
        final DeviceCallback deviceCb = new DeviceCallback(device, svcCb);
        return deviceCb;
    }

    /**
     * Adds the supplied remote services asynchronously and returns the local services.
     */
    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices devSvcs,
        final String tpId) throws TException {
        if (devSvcs == null || devSvcs.device == null || devSvcs.services == null) {
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + devSvcs);
        }
        // Remote services are added on a background thread so the exchange returns at once;
        // failures there are only logged.
        Threads.execute("DeviceManagerService_SvcExchng", new Runnable() {            
            @Override
            public void run() {
                try {
                    remoteServicesFound(devSvcs.device, devSvcs.services, tpId);
                } catch (TException e) {
                    Log2.error("DeviceManagerService", "Exception when adding services from device :" + Strings.describeDevice(devSvcs.device), e);

                }
            }
        });
        // The returned local services do not depend on whether the remote add has finished.
        return getDeviceServices();
    }

    /**
     * Returns this service instance.
     */
    @Override
    public Object getServiceObject() {
        return this;
    }

}
