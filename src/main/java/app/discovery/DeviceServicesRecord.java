/*
 * Tracks one discovered device across several discovery transports. It keeps a base Device copy
 * with its routes cleared, the callback services keyed by service id, an enabled flag per
 * transport name, a Device record per transport holding the routes it reported, and a priority
 * list of transport names. update merges a transport's report into the base device, or for
 * inet-channel transports into that transport's record, and enables the transport, while disable
 * and disableMismatched clear flags. buildRecord and its variants pick the highest-priority
 * enabled transport and attach its inet route to a fresh copy of the base device. Enabling or
 * disabling inet transports also emits counter metrics.
 */
package app.discovery;

import androidx.lifecycle.u0_2;

import app.device.AccessLevel;
import app.device.Attribute;
import app.device.CallbackService;
import app.device.Device;
import app.injection.CastUtils;
import common.NetworkUtils;
import core.TransportRegistry;
import util.Log2;
import util.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class DeviceServicesRecord
{
    /**
     * Copy of the device passed in, with routes cleared; updateDevice writes reported fields into
     * it and buildRecord copies it. It stays null when the constructor gets a null device, in
     * which case disableMismatched does nothing.
     */
    public Device mDevice;
    /**
     * Callback services keyed by serviceId; addService keeps one service per id.
     */
    public final HashMap mServices;
    /**
     * Transport name to Boolean enabled flag. A name may be stored with false, and buildRecord
     * falls back to such names when none is enabled; a missing name counts as disabled.
     */
    public final HashMap mEnabled;
    /**
     * Transport name to that transport's own Device record, holding the routes it reported on the
     * inet channel. Entries are created lazily by getOrCreateRecord, including from read paths
     * such as buildRecord and logInetExplorers.
     */
    public HashMap mServiceRecords;
    /**
     * Transport names in preference order, where the first match wins in getPreferredName; touch
     * only reorders names already in the list.
     */
    public LinkedList<String> mPriority;

    public DeviceServicesRecord(Device device, CallbackService callbackService)
    {
        if (device != null)
        {
            mDevice = new Device(device);
            // The base copy carries no routes; per-transport routes live in mServiceRecords and
            // buildRecord re-attaches them.
            mDevice.routes = null;
        }
        mServices = new HashMap();
        if (callbackService != null)
            mServices.put(callbackService.serviceId, callbackService);
        mEnabled = new HashMap();
        mServiceRecords = new HashMap();
        mPriority = new LinkedList<String>();
        // Calling addFirst in this order leaves the list as [mdns, tclocal], so mdns is preferred
        // when both are candidates.
        synchronized (this)
        {
            mPriority.clear();
            mPriority.addFirst("tclocal");
            mPriority.addFirst("mdns");
        }
    }

    /**
     * Compares two routes through CastUtils.mergeRouteInfo, handing it a fresh Attribute built
     * from the first. When the first is null, the answer is true if the second is null too,
     * otherwise whatever mergeRouteInfo returns for an empty Attribute against the second.
     */
    public static boolean equalAddresses(Attribute attribute, Attribute attribute1)
    {
        if (attribute == null)
            if (attribute1 == null || CastUtils.mergeRouteInfo(new Attribute(), attribute1))
                return true;
            else
                return false;
        return CastUtils.mergeRouteInfo(new Attribute(attribute), attribute1);
    }

    /**
     * With flag false this returns the plain buildRecord result. With flag true it returns the
     * record trimmed by filterRoutes, or null when hasEnabled is false, so callers asking for a
     * filtered record must handle null.
     */
    public final Device buildFilteredRecord(boolean flag)
    {
        synchronized (this){
            Device s = buildRecord();
            if(hasEnabled() && flag){
                return filterRoutes(s);
            }else{
                if(flag)
                    s = null;
                else
                    return s;
            }
            return s;
        }
    }

    /**
     * Builds a copy of the base device whose routes combine every per-transport record's route
     * values, stored under that record's transport name, with the base device's own routes. The
     * base routes are added last, so on a shared key they replace what a record put there. The
     * maps are read without taking the instance lock.
     */
    public final Device buildMergedRecord()
    {
        Device d = new Device(mDevice);
        Map<String,Attribute> rs = new HashMap<>();
        for(Object o1: mServiceRecords.entrySet()){
            Map.Entry<String,Object> entry = (Map.Entry<String, Object>) o1;
            Map<String,Attribute> r =  ((Device)entry.getValue()).routes;
            if(null != r) {
                for (Object o2 : r.entrySet()) {
                    Map.Entry<String, Attribute> route = (Map.Entry<String, Attribute>) o2;
                    rs.put(entry.getKey(), route.getValue());
                }
            }
        }

        if(null != mDevice.routes){
            for (Object oo : mDevice.routes.entrySet()) {
                Map.Entry<String, Attribute> route = (Map.Entry<String, Attribute>) oo;
                rs.put(route.getKey(), route.getValue());
            }
        }
        d.routes = rs;
        return d;
    }

    /**
     * Removes, in place, each route of rec whose key is not in getEnabledRoutes, and returns the
     * same object. A record with no routes is only logged. Example: with enabled channels {inet},
     * routes {inet, other} shrink to {inet}.
     */
    public final Device filterRoutes(Device rec){
        int sz = rec.routeCount();
        if (sz == 0)
            Log2.debug("DeviceServicesRecord", Strings.describeDevice(mDevice) + " is enabled but it does not have any routes.", null);
        else{
            Map<String, Attribute> recordRoutes = rec.routes;
            Set<String> enabledRoutes = getEnabledRoutes();
            Iterator<Map.Entry<String, Attribute>> iterator = recordRoutes.entrySet().iterator();
            while(iterator.hasNext()){
                if(enabledRoutes.contains(iterator.next().getKey()) == false)
                    iterator.remove();
            }
        }
        return rec;
    }

    /**
     * Chooses a transport by getPreferredName, first among enabled names and, if none of them is
     * in the priority list, among every name in mEnabled including disabled ones. It then puts
     * that transport's inet route under key inet. Example: enabled {tclocal} with priority [mdns,
     * tclocal] picks tclocal. getOrCreateRecord may add an empty record here, whose inet route is
     * null.
     */
    public final synchronized Device buildRecord()
    {
        Device d = new Device(mDevice);
        String s = getPreferredName(getEnabledNames());
        if (s == null)
            s = getPreferredName(mEnabled.keySet());
        if (s != null)
            d.putRoute("inet", getInetRoute(getOrCreateRecord(s)));
        return d;
    }

    /**
     * Starts from buildRecord and removes every route key named by an enabled transport's channel,
     * leaving only routes that no enabled transport covers. With nothing enabled, the record is
     * returned untouched.
     */
    public final synchronized Device buildRecordWithoutRoutes()
    {
        Device record = buildRecord();
        if (!hasEnabled())
            return record;
        Set<String> enabledRoutes = getEnabledRoutes();
        Iterator<String> i = enabledRoutes.iterator();;
        while(i.hasNext()){
            record.routes.remove(i.next());
        }
        return record;
    }

    /**
     * Enables the transport first, so a newly seen transport returns true even when its data
     * changed nothing; otherwise the result is whether updateRecord changed anything. On first
     * enabling, an inet-channel update from any transport other than tclocal promotes that
     * transport in mPriority.
     */
    public final synchronized boolean update(Transport transport, Device rec)
    {
        boolean flag = enable(transport.getTransportName());
        UpdateResult updateResult = updateRecord(transport, mDevice, rec, this);
        if (flag && updateResult.inet && !"tclocal".equals(transport.getTransportName()))
            touch(transport.getTransportName());
        if (!flag)
            return updateResult.changed;
        else
            return true;

    }

    /**
     * Moves the name to the front of mPriority. Names not already in the list are ignored, because
     * remove returns false for them.
     */
    private synchronized void touch(String newDiscoverer)
    {
        LinkedList list = mPriority;
        if (list.remove(newDiscoverer))
            mPriority.addFirst(newDiscoverer);
    }
    /**
     * Enables the given discoverer.
     *
     * @param discovery discoverer name
     * @return true if it was not enabled before
     */
    public final boolean enable(String discovery){
        // setEnabled also emits the inet metrics when the change concerns inet transports.
        return setEnabled(discovery, true);
    }

    /**
     * Stores the service under its serviceId. Returns true when the id was new, or when the stored
     * service is not sameAs the new one and is replaced; returns false when an equivalent service
     * is already stored.
     */
    public final synchronized boolean addService(CallbackService callbackService)
    {
        String s = callbackService.serviceId;
        if (mServices.containsKey(s))
        {
            CallbackService callbackService1 = (CallbackService)mServices.get(s);
            if (!callbackService1.sameAs(callbackService))    {
                mServices.put(s, callbackService);
                return true;
            }
        } else{
            mServices.put(s, callbackService);
            return true;
        }

        return false;
    }

    /**
     * A device that Strings.isLocalDevice accepts always counts as enabled; otherwise any true
     * flag suffices. Flags are unboxed, so mEnabled must not hold null values.
     */
    public final synchronized boolean hasEnabled()
    {
        Iterator iterator;
        if (Strings.isLocalDevice(mDevice))
            return true;
        for (iterator = mEnabled.keySet().iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            if ((Boolean)mEnabled.get(s))
                return true;
        }
        return false;
    }

    /**
     * Clears the transport's flag only if it is currently true, and returns true just on that
     * change. Then, with that transport's record as reference, disableMismatched turns off every
     * transport whose inet route does not match it. The flag is written directly, so the metrics
     * setEnabled logs are not emitted.
     */
    public final synchronized boolean disable(Transport t)
    {
        boolean result = false;
        String s = t.getTransportName();
        if (mEnabled.containsKey(s) && (Boolean) mEnabled.get(s))
        {
            mEnabled.put(s, false);
            result = true;
            if (mServiceRecords.containsKey(s)) {
                disableMismatched((Device)mServiceRecords.get(s));
            }
        }
        return result;
    }

    /**
     * For each per-transport record, compares its inet route with r's through equalAddresses and
     * writes false for that transport when they differ. This can add false entries for names never
     * enabled, and it skips setEnabled's metrics. Does nothing while mDevice is null.
     */
    public final synchronized void disableMismatched(Device r)
    {
        if (mDevice != null) {
            Attribute route = getInetRoute(r);
            Iterator iterator = mServiceRecords.entrySet().iterator();
            do{
                if (!iterator.hasNext())
                    break;
                Map.Entry entry = (Map.Entry)iterator.next();
                if (!equalAddresses(route, getInetRoute((Device)entry.getValue())))
                    mEnabled.put(entry.getKey(), false);
            }while (true);
        }
        return;
    }

    /**
     * Returns the route stored under inet, or null for a null record, missing or empty routes, or
     * no such key.
     */
    public final Attribute getInetRoute(Device record)
    {
        if (record == null)
            return null;
        Map<String, Attribute> recordRoutes = record.routes;
        if (recordRoutes == null || recordRoutes.size() == 0)
            return null;
        else
            return recordRoutes.get("inet");
    }


    /**
     * Creates and stores an empty Device on first use, so the result is never null and callers may
     * change it in place.
     */
    public final Device getOrCreateRecord(String name)
    {
        synchronized(this){
            Device d = (Device)mServiceRecords.get(name);
            if(d == null){
                d = new Device();
                mServiceRecords.put(name,d);
            }
            return d;
        }

    }

    /**
     * Returns an empty list when hasEnabled is false. For a local device, only services with a
     * non-empty, non-reserved serviceId pass; for other devices every stored service is returned
     * without that check. A new list is built on each call.
     */
    public final synchronized List getFilteredServices()
    {
        ArrayList arraylist = new ArrayList();
        if (hasEnabled())
        {
            if (Strings.isLocalDevice(mDevice))
            {
                Iterator iterator = mServices.values().iterator();
                while (iterator.hasNext())
                {
                    boolean flag;
                    CallbackService callbackService = (CallbackService)iterator.next();
                    String s;
                    // The null and empty-id checks come first, and the && below short-circuits on
                    // flag, so accessLevel is only read from a service that passed them.
                    if (callbackService != null && !NetworkUtils.isEmpty(s = callbackService.serviceId) && !Strings.isReservedId(s))
                        flag = true;
                    else
                        flag = false;
                    // services carrying any of these access flags are left out
                    if (flag && (callbackService.accessLevel & u0_2.s(new AccessLevel[] {
                        AccessLevel.HIDDEN, AccessLevel.RESTRICTED
                    })) == 0)
                        arraylist.add(callbackService);
                }
            } else
            {
                arraylist.addAll(mServices.values());
            }
        }
        return arraylist;
    }

    /**
     * Copies the values into a new list, so callers can change it without touching mServices; the
     * order follows the HashMap's iteration.
     */
    public final synchronized List<CallbackService> getAllServices()
    {
        ArrayList<CallbackService> list =  new ArrayList<CallbackService>();
        list.addAll(mServices.values());
        return list;
    }

    /**
     * Enabled transport names whose registered channel is inet, in natural String order, which
     * gives logInetExplorers a stable order. Not synchronized itself; setEnabled calls it while
     * holding the lock.
     */
    public final SortedSet getInetNames()
    {
        Set enabled = getEnabledNames();
        TreeSet sorted = new TreeSet();
        Iterator iterator = enabled.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            if (getServiceTypes(s).contains("inet"))
                sorted.add(s);
        } while (true);
        return sorted;
    }

    /**
     * Union of the channel names of every enabled transport; a transport missing from
     * TransportRegistry adds nothing. filterRoutes and buildRecordWithoutRoutes match route keys
     * against this set.
     */
    public final Set<String> getEnabledRoutes()
    {
        HashSet<String> set = new HashSet<String>();
        Iterator iterator = mEnabled.keySet().iterator();
        do
        {
            if (iterator.hasNext())
            {
                String s = (String)iterator.next();
                if ((Boolean)mEnabled.get(s))
                    set.addAll(getServiceTypes(s));
            } else
            {
                return set;
            }
        } while (true);
    }

    /**
     * Names whose flag is true; disabled and absent names are left out.
     */
    public final Set<String> getEnabledNames()
    {
        HashSet hashset = new HashSet(mEnabled.keySet().size());
        Iterator iterator = mEnabled.keySet().iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            String s = (String)iterator.next();
            if ((Boolean)mEnabled.get(s))
                hashset.add(s);
        } while (true);
        return hashset;
    }

    /**
     * Walks mPriority in order and returns the first name that target contains, or null. Names
     * missing from mPriority can never be chosen. Example: priority [mdns, tclocal] with target
     * {tclocal, x} gives tclocal.
     */
    public final synchronized String getPreferredName(Set<String> target)
    {
        for (String s : mPriority)
        {
            if (target.contains(s))
                return s;
        }
        return null;
    }

    /**
     * Returns false and does nothing when the flag already has the requested value, with a missing
     * name counting as false. On a change it stores the flag, counts an INET_DISCOVERY metric if
     * the name's channel is inet (when disabling too), and logs INET_EXPLORERS when the number of
     * enabled inet transports changed. Logging errors are caught, so the flag stays set and true
     * is still returned.
     */
    private boolean setEnabled(String name, boolean actived)
    {
        synchronized (this){
            //use Boolean to compare two flag.
            boolean before = mEnabled.containsKey(name) ? (Boolean)mEnabled.get(name) : false;

            if(before != actived){
                //capture previous inet discoverers
                SortedSet<String> prevInetNames = getInetNames();

                mEnabled.put(name,actived);
                try{
                    if(getServiceTypes(name).contains("inet"))
                        logInetDiscovery(name);
                    SortedSet<String> inetNames = getInetNames();
                    // log if InetNames changed.
                    if (prevInetNames.size() != inetNames.size())
                        logInetExplorers(inetNames);
                }catch (Exception e){
                    Log2.debug("DeviceServicesRecord", "Caught error when generating ", e);
                }
                return before != actived;
            }else
                return false;
        }
    }

    /**
     * Returns a one-element list with the channel name of the transport registered under name, or
     * an immutable empty list when none is registered. The registry singleton is fetched under the
     * TransportRegistry class lock.
     */
    public final List<String> getServiceTypes(String name){
        TransportRegistry registry;
        synchronized (TransportRegistry.class) {
            registry = TransportRegistry.getInstance();
        }
        Transport transport = registry.transports.get(name);
        if (transport == null)
            return Collections.emptyList();

        List<String> ret = new ArrayList<String>();
        ret.add(transport.getChannelName());
        return ret;
    }

    /**
     * Applies updates to deflt and reports what happened; a null deflt or updates yields (false,
     * false) without touching anything. updateDevice always merges device fields into deflt. The
     * route for the transport's channel goes to that transport's record when devServer is given
     * and the channel is inet, and otherwise to deflt. inet in the result is true whenever the
     * first branch ran, even if no route changed.
     */
    public static UpdateResult updateRecord(Transport transport, Device deflt, Device updates, DeviceServicesRecord devServer) {
        boolean is_updated = false;
        if (deflt == null || updates == null)
            return new UpdateResult(false,false);

        is_updated |= updateDevice(deflt, updates);
        String o = transport.getChannelName();
        boolean is_test = false;
        boolean update_route = false;
        if (devServer != null && "inet".equals(o)) {
            String s = transport.getTransportName();
            Device d = devServer.getOrCreateRecord(s);
            is_test = true;
            update_route = CastUtils.copyRouteIfMissing(d, updates, o);
        } else{
            update_route = CastUtils.copyRouteIfMissing(deflt, updates, o);
        }
        is_updated = is_updated || update_route;
        return new UpdateResult(is_updated, is_test);
    }

    /**
     * Result of updateRecord: changed is true if updateDevice or copyRouteIfMissing reported a
     * change, and inet is true if the route was sent to a per-transport record.
     */
    public static final class UpdateResult
    {

        public boolean changed;
        public boolean inet;

        public UpdateResult(boolean changed, boolean inet)
        {
            this.changed = changed;
            this.inet = inet;
        }
    }

    /**
     * Copies reported fields from update into d and returns true if any differed. Names, hints and
     * deviceType are replaced on any difference. exInfo is kept when the update has none, adopted
     * as the same object when d has none, and otherwise merged field by field. Capabilities follow
     * the same three cases, and the merge overwrites differing keys while keeping keys only the
     * old map has. Example: old {a=1, b=2} with new {b=3} ends as {a=1, b=3} and returns true.
     */
    private static boolean updateDevice(Device d, Device update){
        boolean result = false;
        if(null == update || null == d)
            return false;
        if(!NetworkUtils.safeEquals(d.friendlyName, update.friendlyName)) {
            d.friendlyName = update.friendlyName;
            result = true;
        }
        if(!NetworkUtils.safeEquals(d.accountHint, update.accountHint)) {
            d.accountHint = update.accountHint;
            result = true;
        }
        if(!NetworkUtils.safeEquals(d.familyHint, update.familyHint)) {
            d.familyHint = update.familyHint;
            result = true;
        }
        if(d.deviceType != update.deviceType) {
            d.setDeviceType(update.deviceType);
            result = true;
        }

        if(null == update.exInfo)
            Log2.debug("WPDeviceUtil", "updateDeviceExtendedInfo: new ExInfo is null, keeping old.", null);
        else if(null == d.exInfo) {
            Log2.debug("WPDeviceUtil", "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.", null);
            // The update's exInfo object itself is stored, so d and update share it afterwards.
            d.exInfo = update.exInfo;
            result = true;}
        else{
            if(!NetworkUtils.safeEquals(d.exInfo.deviceClassMajor, update.exInfo.deviceClassMajor)) {
                d.exInfo.deviceClassMajor = update.exInfo.deviceClassMajor;
                result = true;
            }
            if(!NetworkUtils.safeEquals(d.exInfo.deviceClassMinor, update.exInfo.deviceClassMinor)) {
                d.exInfo.deviceClassMinor = update.exInfo.deviceClassMinor;
                result = true;
            }
            if(!NetworkUtils.safeEquals(d.exInfo.manufacturer, update.exInfo.manufacturer)) {
                d.exInfo.manufacturer = update.exInfo.manufacturer;
                result = true;
            }
            if(!NetworkUtils.safeEquals(d.exInfo.model, update.exInfo.model)) {
                d.exInfo.model = update.exInfo.model;
                result = true;
            }
            if(!NetworkUtils.safeEquals(d.exInfo.osMajor, update.exInfo.osMajor)) {
                d.exInfo.osMajor = update.exInfo.osMajor;
                result = true;
            }
            if(!NetworkUtils.safeEquals(d.exInfo.osMinor, update.exInfo.osMinor)) {
                d.exInfo.osMinor = update.exInfo.osMinor;
                result = true;
            }
            Map<String, String> update_capabilities = null;
            if(null != update.exInfo.capabilities){
                update_capabilities = update.exInfo.capabilities.entries;
            }
            if (null == update_capabilities || update_capabilities.isEmpty()) {
                Log2.debug("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.", null);
            }else{
                Map<String, String> old_capabilities = null;
                if(null != d.exInfo.capabilities)
                    old_capabilities = d.exInfo.capabilities.entries;
                if(null == old_capabilities || old_capabilities.isEmpty()){
                    Log2.debug("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.", null);
                    // The update's capabilities object is stored by reference, so later key merges
                    // into d also show in it.
                    d.exInfo.capabilities = update.exInfo.capabilities;
                    result = true;
                }else {
                    for (Iterator<String> iterator = update_capabilities.keySet().iterator(); iterator.hasNext(); ) {
                        String newKey = iterator.next();
                        String oldvalue = old_capabilities.get(newKey);
                        String newValue = update_capabilities.get(newKey);
                        if(!NetworkUtils.safeEquals(oldvalue, newValue)){
                            if(d.exInfo.capabilities.entries == null)
                                d.exInfo.capabilities.entries = new HashMap<String,String>();
                            d.exInfo.capabilities.entries.put(newKey,newValue);
                            Log2.debug("WPDeviceUtil", "updateDeviceExtendedInfoCapabilities: updating value for key=" + newKey + " from=" + oldvalue + " to=" + newValue, null);
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Counts one event under a metric named INET_DISCOVERY_ followed by the transport name, for
     * example INET_DISCOVERY_mdns.
     */
    public final void logInetDiscovery(String name)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("INET_DISCOVERY_");
        // record discoverer
        sb.append(name);
        Log2.metric(null, sb.toString(), Log2.Metric.Kind.COUNTER, 1.0);
    }

    /**
     * Counts one event whose metric name encodes the enabled inet transports and how their inet
     * routes relate. The first part is each sorted name followed by an underscore, or NONE. The
     * second part lists dotted indexes, one per name. Example: for names a, b, c where b matches a
     * under equalAddresses and c does not, the name is INET_EXPLORERS_a_b_c_0.1.0; with no names
     * it is INET_EXPLORERS_NONENONE.
     */
    public final void logInetExplorers(SortedSet <String> inetNames)
    {
        StringBuilder discoverers = new StringBuilder();
        if (inetNames.size() == 0) {
            discoverers.append("NONE");
        } else {
            for (String discoverer : inetNames) {
                discoverers.append(discoverer);
                // underscore separator
                discoverers.append("_");
            }
        }

        StringBuilder ipDistribution = new StringBuilder();
        if (inetNames.size() == 0) {
            ipDistribution.append("NONE");
        } else {
            Attribute[] routes = new Attribute[inetNames.size()];
            int idx = 0;
            for (String name : inetNames) {
                // getOrCreateRecord may add empty records for these names as a side effect.
                routes[idx++] = getInetRoute(getOrCreateRecord(name));
            }
            int[] ipContext = new int[inetNames.size()];
            for (int i = 0; i < ipContext.length; i++)
            {
                boolean present = true;
                ipContext[i] = i;
                // Stops at the first earlier route for which equalAddresses is false and records
                // that index; if there is none, the entry keeps its own index i.
                for (int j = 0; j < i && present == true;j++)
                {
                    if(equalAddresses(routes[i], routes[j]) == false)
                    {
                        ipContext[i] = j;
                        present = false;
                    }
                }
                if(i != 0)
                    ipDistribution.append(".");
                ipDistribution.append(ipContext[i]);
            }
        }
        StringBuilder callActionName = new StringBuilder();
        callActionName.append("INET_EXPLORERS_");
        // record discoverers
        callActionName.append(discoverers);
        // record IP distribution
        callActionName.append(ipDistribution);
        Log2.metric(null, callActionName.toString(), Log2.Metric.Kind.COUNTER, 1.0);
    }
}
