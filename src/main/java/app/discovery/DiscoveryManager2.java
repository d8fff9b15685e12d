package app.discovery;

import app.common.NetworkUtils;
import app.device.Attribute;
import app.device.CallbackService;
import app.device.Capabilities;
import app.device.Device;
import app.device.DeviceServices;
import app.device.ExtendedInfo;
import app.util.Log2;
import app.util.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Merges the device and service updates of the discovery transports into one store
 * and notifies the listener of the resulting changes.
 */
public final class DiscoveryManager2  {
    /** The service store: an in-memory database. */
    public final ServiceStore store      = new ServiceStore();

    /**
     * Names of the transports whose updates are ignored and whose routes get dropped.
     */
    public ArrayList     handledNames = new ArrayList();

    public final Object  lock   = new Object();

    public String name = null;

    /**
     * This callback receives all channel updates.
     */
    public final EndpointDiscoveryService listener;

    /**
     * @param _listener A non-null listener.
     */
    public DiscoveryManager2(final EndpointDiscoveryService _listener) {
        this.listener  = _listener;
    }

    /**
     * Merges a device and its services found by a transport, unless that transport is handled,
     * and notifies the listener if anything changed.
     * @param transport The discovery transport that found the device and services.
     * @param service A non-null device+services update.
     */
    public final void mergeService(final Transport transport, final DeviceServices service) {
        // The store merges lists, so the single update is wrapped in a one-element list.
        final ArrayList services = new ArrayList();
        services.add(service);

        // The handled check and the merge run under one lock, so a transport added to handledNames
        // cannot slip an update in between them.
        synchronized(this.lock) {
            if( !this.handledNames.contains(transport.getTransportName()) ) {
                final List<MergeResult> result = this.store.mergeAll(transport, services);

                if (!result.isEmpty()) {
                    this.listener.onServicesUpdated(result);
                }
            }
        }
    }

    /**
     * Removes the routes of all handled transports from the stored devices
     * and notifies the listener of the devices that lost a route.
     */
    public final void dropHandled() {
        if( !this.handledNames.isEmpty() ) {
            final ServiceStore store = this.store;
            final ArrayList handled = this.handledNames;
            final ArrayList<MergeResult> result = new ArrayList<MergeResult>();
            // Both store locks are taken, readLock first, as in takeAllChanges; taking them in the
            // other order elsewhere could deadlock.
            synchronized(store.readLock) {
                synchronized(store.writeLock) {
                    for (ServiceStore.ServiceSnapshot ss : (Collection<ServiceStore.ServiceSnapshot>) store.snapshots.values()) {
                        MergeResult mr = new MergeResult();
                        for (String name : (ArrayList<String>) handled) {
                            // Routes are removed in place on the stored device, so later snapshots
                            // and results no longer carry them.
                            if (ss.service.routes.remove(name) != null) {
                                MergeResult.addRoute(mr, name);
                            }
                        }
                        // A device is reported only when at least one handled route was actually
                        // removed from it.
                        if (mr.routesChanged != null) {
                            mr.result = store.buildResult(ss);
                            result.add(mr);
                        }
                    }
                }
            }
            // The listener is called after the store locks are released.
            if (!result.isEmpty()) {
                this.listener.onServicesUpdated(result);
            }
        }
    }

    /**
     * In-memory store of the known devices and their services, keyed by device uuid.
     */
    public static final class ServiceStore {
        /** Device snapshots keyed by uuid. */
        public HashMap snapshots = new HashMap<String,ServiceStore.ServiceSnapshot>();

        /** writeLock guards changes to the snapshot map, readLock guards merges and reads. */
        public final Object writeLock = new Object();
        /**
         * Taken before writeLock whenever both are held.
         */
        public final Object readLock  = new Object();

        /**
         * Finds all stored devices that offer the named service
         * and returns copies of them with only that service.
         * @param name A non-null, non-empty service name.
         * @return A non-null, possibly empty, list of services.
         */
        public final List<DeviceServices> findByService(final String name) {
            final ArrayList result = new ArrayList();

            // Only readLock is held; writers of the map also hold readLock, so the iteration does
            // not race with a merge.
            synchronized(readLock) {
                final Collection values = this.snapshots.values();
                Iterator itr = values.iterator();
                while( itr.hasNext() ) {
                    final ServiceSnapshot snapshot = (ServiceSnapshot)itr.next();

                    if( snapshot.services.containsKey(name) ) {
                        // Each result holds exactly one service, the one named, with a copy of the
                        // stored device.
                        final ArrayList slist = new ArrayList(1);
                        slist.add(snapshot.services.get(name));
                        final Device saved = new Device(snapshot.service);
                        result.add(new DeviceServices(saved, slist));
                    }
                }
            }
            return result;
        }

        /**
         * Merges many device updates into the service store.
         * @param update A non-null list of device updates.
         * @return A list of changes, one per changed device.
         */
        public final List<DiscoveryManager2.MergeResult> mergeAll(final Transport transport, final List<DeviceServices> update) {
            final ArrayList result = new ArrayList();

            // One readLock section covers the whole list, so other merges cannot interleave
            // between the updates of one call.
            synchronized(readLock) {
                Iterator itr = update.iterator();
                while( itr.hasNext() ) {
                    DeviceServices ds = (DeviceServices)itr.next();
                    // A null result means the device did not change and is left out of the
                    // returned list.
                    final MergeResult r = this.mergeOne(transport, ds.device, ds.services);
                    if( r !=null) {
                        result.add(r);
                    }
                }
            }
            return result;
        }

        /**
         * Builds a copy of the snapshot's device together with its services.
         */
        public final DeviceServices buildResult(final ServiceStore.ServiceSnapshot saved) {
            final DeviceServices result = new DeviceServices();

            result.device = new Device(saved.service);

            // Services stay null when the snapshot has none, so callers must expect a null list
            // rather than an empty one.
            final Collection values = saved.services.values();
            Iterator itr = values.iterator();
            while(itr.hasNext()) {
                CallbackService cbs = (CallbackService)itr.next();
                if( result.services == null ) {
                    result.services = new ArrayList();
                }

                result.services.add(cbs);
            }

            return result;
        }

        /**
         * Merges a device update of a transport with the stored device, if there is one,
         * and stores the merged device if anything changed.
         *
         * @param transport The transport that sent the update.
         * @param update A non-null device update.
         * @param services The services of the update.
         * @return The changes of the merge, or null if nothing changed.
         */
        public final MergeResult mergeOne(final Transport transport, final Device update, final List<CallbackService> services) {
            MergeResult result = new MergeResult();

            //only the services that pass the filter for this device are kept
            final int type = Strings.getDeviceLevel(update);
            final HashMap<String,CallbackService> cupdate = new HashMap<String,CallbackService>();
            for(CallbackService cbs : services) {
                if( Strings.isServiceVisible(cbs, type) ) {
                    // A later service with the same serviceId replaces an earlier one.
                    cupdate.put(cbs.serviceId, cbs);
                }
            }

            final Device merged = new Device();

            ServiceSnapshot ss;

            synchronized(readLock)
            {
                //see if there is an existing device
                ss =  (ServiceSnapshot)this.snapshots.get(update.uuid);

                if( ss == null )
                {
                    // With no stored services every filtered service counts as found.
                    ServiceMerger.diffServices(null, cupdate, result);

                    // A new device always counts as changed, even with no services.
                    result.deviceChanged = true;
                    ServiceMerger.copyService(update,merged);

                    //add the route of the update
                    MergeResult.addRoute(result, transport.getTransportName());
                    // The update must carry a route under its own transport name; a missing one
                    // would fail when it is copied.
                    Attribute channel = (Attribute)update.routes.get(transport.getTransportName());
                    Attribute ra = new Attribute(channel);
                    // The inet route is stored without hardware address or uri, the same as in
                    // mergeAttribute.
                    if( transport.getTransportName().equals("inet") ) {
                        ra.hardwareAddr = "";
                        ra.uri = null;
                    }
                    merged.putRoute(transport.getTransportName(), ra);
                }
                else
                {
                    ServiceMerger.diffServices(ss.services, cupdate, result);

                    // A change reported here is ORed with the flag, which starts false for a
                    // stored device.
                    result.deviceChanged |= ServiceMerger.mergeServices(ss.service, update, merged);

                    //keep the stored routes
                    Iterator mitr = ss.service.routes.entrySet().iterator();
                    while( mitr.hasNext() ) {
                        Map.Entry entry = (Map.Entry)mitr.next();
                        // When the merged device has no account, the stored cloud route is not
                        // copied and is reported as a changed route.
                        if( merged.accountHint ==null && ((String)entry.getKey()).equals("cloud") )
                        {
                            //the cloud route is dropped when the merged device has no account
                            MergeResult.addRoute(result,"cloud");
                        }
                        else
                        {
                            merged.putRoute((String)entry.getKey(), (Attribute)entry.getValue());
                        }
                    }

                    //merge the route of this transport
                    boolean ropin = ServiceMerger.mergeAttribute(merged,update,transport.getTransportName());

                    if( ropin ) {
                        MergeResult.addRoute(result,transport.getTransportName());
                    }
                }

                //update snapshot map
                final boolean fupdate = (result.servicesFound !=null ||
                                         result.servicesLost  !=null ||
                                         result.deviceChanged ||
                                         result.routesChanged !=null||
                                         result.servicesChanged !=null);
                if( fupdate )
                {
                    ss = new ServiceSnapshot( merged, cupdate );

                    // The result is built from the new snapshot before it is published to the map.
                    result.result = this.buildResult(ss);
                    // writeLock is taken inside readLock, matching the lock order of the other
                    // writers.
                    synchronized(writeLock)
                    {
                        this.snapshots.put(merged.uuid, ss);
                    }

                    Log2.debug("DiscoveryManager2", "merge() "+transport.getChannelName()+" " + result.toString(), null);
                }
                else
                {
                    Log2.debug("DiscoveryManager2", "merge() "+transport.getChannelName()+" noChanges uuid="+update.uuid, null);

                    //callers skip null results
                    result = null;
                }
            }

            return result;
        }

        //a stored device with its services
        public static final class ServiceSnapshot {
            public Device service;
            public Map<String,CallbackService>  services;
            public ServiceSnapshot(final Device service, final Map<String,CallbackService> services) {
                this.service = service;
                this.services= services;
            }
        }

        /**
         * Drops the cloud route and the tcomm device serial of every stored device
         * and returns a change for each device.
         */
        public final List<DiscoveryManager2.MergeResult> takeAllChanges() {
            final ArrayList result = new ArrayList();
            // Both locks are held so no merge or read sees a device half-changed.
            synchronized(readLock) { synchronized(writeLock) {
                final Collection ssnapshots = this.snapshots.values();

                Iterator itr = ssnapshots.iterator();
                while( itr.hasNext() ) {
                    final ServiceSnapshot ss = (ServiceSnapshot)itr.next();

                    MergeResult mr = new MergeResult();
                    // Every device is reported as changed, whether or not it had a cloud route or
                    // a serial entry.
                    mr.deviceChanged = true;
                    Attribute ra = (Attribute)ss.service.routes.remove("cloud");
                    if( ra != null ) {
                        MergeResult.addRoute(mr,"cloud");
                    }

                    ExtendedInfo dlg = ss.service.exInfo;
                    if( dlg != null ) {
                        Capabilities cps = dlg.capabilities;
                        if( cps != null ) {
                            if( cps.entries != null ) {
                                // The entry is removed on the stored device itself, not a copy.
                                cps.entries.remove("tcommDeviceSerial");
                            }
                        }
                    }

                    mr.result = this.buildResult(ss);

                    result.add(mr);
                }
            } }
            return result;
        }
    }

    /**
     * Merge helpers; callers hold the store's locks.
     */
    public static final class ServiceMerger {

        /**
         * Copies the device properties and a copy of the extended info, but no routes.
         * @param source A non-null source of properties to be copied.
         * @param target A non-null target having properties copied to.
         */
        public static void copyService(final Device source, final Device target) {
            target.uuid          = source.uuid;
            target.friendlyName  = source.friendlyName;
            target.accountHint   = source.accountHint;
            target.familyHint    = source.familyHint;
            target.cdsId     = source.cdsId;
            target.setDeviceType(source.deviceType);
            target.setExtProtocolVersion(source.extProtocolVersion);
            // The target always gets its own ExtendedInfo, empty when the source has none, so
            // later edits never touch the source.
            if(source.exInfo != null) {
                target.exInfo = new ExtendedInfo(source.exInfo);
            }
            else {
                target.exInfo = new ExtendedInfo();
            }
        }

        /**
        * Finds the services that were found, lost or changed between the stored and the new services
        * and puts them into the result.
        *
        * @param old The stored services, or null.
        * @param ecs The new services.
        * @param result A mutable result with all changes described.
        */
        public static void diffServices(final Map<String,CallbackService>  old, final Map<String,CallbackService> ecs, final MergeResult result) {
            //stored services; what is left at the end was lost
            Map<String,CallbackService>  lost = new HashMap<String,CallbackService>();
            //new services; what is left at the end was found
            Map<String,CallbackService>  found = new HashMap<String,CallbackService>();
            //services whose content changed
            Map<String,CallbackService>  change= new HashMap<String,CallbackService>();

            if( old != null ) {
                lost.putAll(old);
            }
            // found starts with all new services; the keys of the stored services are removed from
            // it below.
            found.putAll(ecs);

            if( old != null ) {
                final Set<String> updatea = old.keySet();
                final Iterator sitr = updatea.iterator();
                while( sitr.hasNext() ) {
                    String uid = (String)sitr.next();
                    found.remove(uid);
                }
            }

            Iterator titr = ecs.entrySet().iterator();
            while( titr.hasNext() ) {
                final Map.Entry me = (Map.Entry)titr.next();

                final String key = (String)me.getKey();
                // Removing a key that is also in the new services leaves in lost only the services
                // that disappeared.
                final CallbackService eold = (CallbackService)lost.remove(key);
                if( eold != null ) {
                    final CallbackService enew = (CallbackService)me.getValue();

                    // Only access level, security and app data count as a change; other service
                    // fields are ignored.
                    if(( enew.accessLevel != eold.accessLevel) ||
                       (enew.security != eold.security) ||
                       !NetworkUtils.isEqual(enew.appData, eold.appData)) {
                        Log2.debug("DiscoveryManager2", "service changed; old="+eold+" new="+enew, null);
                        change.put(key, enew);
                    }
                }
            }

            // Empty maps are left null, since the result fields mark a change only by being
            // present.
            if(!found.isEmpty() ) {
                result.servicesFound = found;
            }
            if(!lost.isEmpty() ) {
                result.servicesLost = lost;
            }
            if(!change.isEmpty() ) {
                result.servicesChanged = change;
            }
        }

         /**
          * Merges the properties of the saved device and the update into <b>merged</b>;
          * set values of the update win.
          * @param savedService A non-null saved device.
          * @param ss The update.
          * @param merged The device that receives the merged properties.
          * @return true if any property changed.
          */
         public static boolean mergeServices(final Device savedService, final Device ss, final Device merged) {
             boolean pchange = false;
             // Index 0 picks the saved value, index 1 the update's, so each property needs only a
             // 0 or 1 flag.
             final Device osrc[] = { savedService, ss};

             merged.uuid = ss.uuid;

             //each index picks the saved (0) or the updated (1) value
             int cset = 0;

             final int iName = ServiceMerger.isChanged( savedService.friendlyName, ss.friendlyName) ?1:0;
             merged.friendlyName  = osrc[iName].friendlyName;
             cset |= iName;

             // The account uses plain equality, not isChanged, so an update with no account clears
             // the saved one; mergeOne then drops the cloud route.
             final int iAccount =   !NetworkUtils.isEqual(savedService.accountHint, ss.accountHint) ?1:0;
             merged.accountHint   = osrc[iAccount].accountHint;
             cset |= iAccount;

             final int iFamily = ServiceMerger.isChanged( savedService.familyHint, ss.familyHint) ?1:0;
             merged.familyHint    = osrc[iFamily].familyHint;
             cset |= iFamily;

             final int iCds =  ServiceMerger.isChanged(savedService.cdsId, ss.cdsId) ?1:0;
             merged.cdsId = osrc[iCds].cdsId;
             cset |= iCds;

             // A device type of 0 in the update keeps the saved type.
             final int iType = (ss.deviceType ==0 || savedService.deviceType==ss.deviceType)?0:1;
             merged.setDeviceType(osrc[iType].deviceType);
             cset |= iType;

             final int iVersion = (ss.extProtocolVersion ==0 || savedService.extProtocolVersion== ss.extProtocolVersion)?0:1;
             merged.setExtProtocolVersion(osrc[iVersion].extProtocolVersion);
             cset |= iVersion;


             // The merged info starts as a copy of the saved info, so the update's empty fields
             // keep the saved values.
             merged.exInfo = new ExtendedInfo(savedService.exInfo);

             if(ss.exInfo != null) {
                 final ExtendedInfo info= merged.exInfo;

                 if( ServiceMerger.isChanged(info.deviceClassMajor,ss.exInfo.deviceClassMajor)) {
                     info.deviceClassMajor = ss.exInfo.deviceClassMajor;
                     pchange = true;
                 }
                 if( ServiceMerger.isChanged(info.deviceClassMinor, ss.exInfo.deviceClassMinor)) {
                     info.deviceClassMinor = ss.exInfo.deviceClassMinor;
                     pchange = true;
                 }
                 if( ServiceMerger.isChanged(info.manufacturer,ss.exInfo.manufacturer)) {
                     info.manufacturer = ss.exInfo.manufacturer;
                     pchange = true;
                 }
                 if( ServiceMerger.isChanged(info.model,ss.exInfo.model)) {
                     info.model = ss.exInfo.model;
                     pchange = true;
                 }
                 if( ServiceMerger.isChanged(info.osMajor,ss.exInfo.osMajor)) {
                     info.osMajor = ss.exInfo.osMajor;
                     pchange = true;
                 }
                 if( ServiceMerger.isChanged(info.osMinor,ss.exInfo.osMinor)) {
                     info.osMinor = ss.exInfo.osMinor;
                     pchange = true;
                 }

                 final Capabilities updateCaps = ss.exInfo.capabilities;

                 final Map updateEntries = updateCaps==null?null:updateCaps.entries;
                 if(updateEntries !=null && !updateEntries.isEmpty() )
                 {
                     final Capabilities savedCaps = info.capabilities;
                     final Map savedEntries = savedCaps==null?null:savedCaps.entries;

                     // With no saved entries, the update's capabilities object is used as it is,
                     // not copied.
                     if(savedEntries==null || savedEntries.isEmpty() ) {
                         info.capabilities = updateCaps;
                         pchange = true;
                     }
                     else
                     {
                         //merge, so iterate
                         final Iterator mxtitr = updateEntries.keySet().iterator();
                         while( mxtitr.hasNext()  ) {
                             final String key = (String)mxtitr.next();
                             final String newValue= (String)updateEntries.get(key);
                             // Only set values that differ are written; entries missing from the
                             // update are kept.
                             if( ServiceMerger.isChanged((String)savedEntries.get(key),newValue)) {
                                 if(savedCaps.entries==null) {
                                     savedCaps.entries = new HashMap<String,String>();
                                 }

                                 savedCaps.entries.put(key, newValue);
                                 pchange = true;
                             }
                         }
                     }
                 }
             }

             // cset is an OR of 0/1 flags, so its lowest bit is set if any top-level property came
             // from the update.
             return ((cset & 0x1)!=0) || pchange;
         }

        /**
         * Merges the named route of the update into the saved device, or adds a copy of it
         * if the saved device has no such route.
         * @param savedService A non-null saved device.
         * @param update A non-null update device.
         * @param what A non-null route name.
         * @return true if the route has been added or changed.
         */
         public static boolean mergeAttribute(final Device savedService, final Device update, final String what) {
             final boolean pchange;

             if( savedService.routes !=null && savedService.routes.containsKey(what))
             {
                 boolean uchanged = false;

                 final Attribute savedAttribute = (Attribute)savedService.routes.get(what);
                 // The update must carry this route; a missing one would fail on the field reads
                 // below.
                 final Attribute updateAttribute= (Attribute)update.routes.get(what);

                 // A null address in the update keeps the saved address.
                 if( updateAttribute.ipv4 !=null && !updateAttribute.ipv4.equals(savedAttribute.ipv4) ) {
                     savedAttribute.ipv4 = updateAttribute.ipv4;
                     uchanged = true;
                 }

                 if( updateAttribute.ipv6 != null && !updateAttribute.ipv6.equals(savedAttribute.ipv6)) {
                     savedAttribute.ipv6 = updateAttribute.ipv6;
                     uchanged = true;
                 }

                 if( updateAttribute.unsecurePort != savedAttribute.unsecurePort) {
                     savedAttribute.setUnsecurePort(updateAttribute.unsecurePort);
                     uchanged = true;
                 }

                 if( updateAttribute.securePort != savedAttribute.securePort) {
                     savedAttribute.setSecurePort(updateAttribute.securePort);
                     // A changed secure port reports a change whatever the other fields did;
                     // otherwise the result follows uchanged.
                     pchange = true;
                 }
                 else {
                     pchange = uchanged;
                 }
             }
             else
             {
                 pchange = true;
                 final Attribute ra = (Attribute)update.routes.get(what);
                 // The route is copied, so later changes to the update do not reach the saved
                 // device.
                 Attribute ua = new Attribute(ra);
                 if( what.equals("inet") ) {
                     ua.hardwareAddr = "";
                     ua.uri = null;
                 }
                 savedService.putRoute(what, ua);
             }

             return pchange;
         }

        /**
         * @return true if <b>newVal</b> is set and differs from <b>oldVal</b>.
         */
         public static boolean isChanged(final String oldVal, final String newVal) {
             // An empty or null new value never counts as a change, so it cannot clear a saved
             // value.
             return !NetworkUtils.isEmpty(newVal)&& !NetworkUtils.isEqual(oldVal,newVal);
         }
    }

    public static final class MergeResult  {
        /**
         * Copy of the device impacted by an update, with its services.
         */
        public DeviceServices result;

        /**
         * Presence reflects some route has changed.
         */
        public ArrayList        routesChanged = null;

        /**
         * Indicates if any device properties changed.
         */
        public boolean              deviceChanged;

        /**
         * Presence reflects lost services.
         */
        public Map<String, CallbackService>  servicesLost = null;

        /**
         * Presence reflects added services.
         */
        public Map<String, CallbackService>  servicesFound= null;

        /**
         * Presence reflects some updated service.
         */
        public Map<String, CallbackService>  servicesChanged= null;

        public static void addRoute(final MergeResult res, final String a) {
            if( res.routesChanged==null) res.routesChanged = new ArrayList();
            res.routesChanged.add(a);
        }

        public final List<String> getRoutes() {
            // The shared empty collections are immutable; callers must not add to what these
            // getters return.
            return this.routesChanged==null?Collections.EMPTY_LIST:this.routesChanged;
        }

        public final Map<String,CallbackService> getServicesChanged() {
            return this.servicesChanged==null?Collections.EMPTY_MAP:this.servicesChanged;
        }

        public final Map<String,CallbackService> getServicesFound() {
            return this.servicesFound==null?Collections.EMPTY_MAP:this.servicesFound;
        }

        @Override
        public final String toString() {
            // The result must be set before this is called, or the device fields throw.
            StringBuffer sb = new StringBuffer("MergeResult")
                                        .append(" uuid=").append(this.result.device.uuid)
                                        .append(" acct=").append(this.result.device.accountHint)
                                        .append(" deviceChanged=").append(this.deviceChanged)
                                        .append(" routesChanged=").append(this.getRoutes())
                                        .append(" svcFound=").append(this.getServicesFound().keySet())
                                        .append(" svcLost=").append((this.servicesLost==null?Collections.EMPTY_MAP:this.servicesLost).keySet())
                                        .append(" svcs=[");

            //a device without services has no service list
            final List<CallbackService> svcs = this.result.services == null ? Collections.<CallbackService>emptyList() : this.result.services;
            // When the counts match, the ids are not listed again; equal counts are taken to mean
            // the same services.
            if( this.getServicesFound().size() == svcs.size() ) {
                sb.append("<same_as_found>]");
            }
            else {
                for(CallbackService cs : svcs ) {
                    sb.append(cs.serviceId).append(" ");
                }
                sb.append("]");
            }

            sb.append(" svcChanged=").append(this.getServicesChanged().keySet());
            return sb.toString();
        }
    }
}
