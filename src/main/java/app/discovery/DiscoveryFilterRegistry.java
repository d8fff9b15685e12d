/*
 * One class serves three unrelated roles, chosen by constructor, with its two Object fields
 * holding different types in each. The no-argument constructor makes two concurrent maps from
 * DiscoveryFilter to callback lists, used by addFilter, getFilters, removeCallback and
 * removeFilter. The (int, int) constructor makes two Element lists that addFirst and addSecond
 * fill and build wraps. The (Object, Object) constructor stores values that create, get and accept
 * cast to a stream factory and prefix bytes, a provider, or an event. A method whose casts do not
 * match the stored types throws ClassCastException.
 */
package app.discovery;

import async.Provider;
import async.ScheduledProvider;
import async.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core2.BytePrefix;
import app.core2.DataStream;
import app.core2.Element;
import app.core2.ElementLists;
import app.core2.Event;
import app.core2.EventTarget;
import app.core2.ObjectConsumer;
import app.core2.PrefixedStream;
import app.core2.StreamFactory;
import app.device.DeviceCallback;
import filter.DiscoveryFilter;
import util.Log2;
import util.Strings;

public final class DiscoveryFilterRegistry implements StreamFactory, ObjectConsumer, Provider
{

    /**
     * Holds the StreamFactory or Provider, the filter-to-callbacks map, or the first Element list,
     * depending on constructor; in the map role it is also the lock for filter changes.
     */
    public Object filters;
    /**
     * Holds the prefix bytes or the Event, the second map, or the second Element list, depending
     * on constructor.
     */
    public Object secondary;

    public DiscoveryFilterRegistry(Object first, Object second)
    {
        filters = first;
        secondary = second;
    }

    /**
     * Creates a stream from the stored factory and wraps it in a PrefixedStream built from the
     * stored byte array and its length.
     */
    @Override
    public final DataStream create()
    {
        StreamFactory factory = (StreamFactory)filters;
        byte[] prefix = (byte[])secondary;
        DataStream stream = factory.create();
        BytePrefix bytePrefix = new BytePrefix(prefix);
        return new PrefixedStream(bytePrefix, prefix.length, stream);
    }

    /**
     * Returns, on each call, a new ScheduledProvider over the stored provider that uses the
     * background scheduler.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Object get()
    {
        return new ScheduledProvider((Provider)filters, Schedulers.background);
    }

    /**
     * Under the map's lock, gets or creates the filter's callback list and appends the callback
     * unless an equal one is present, so registering twice keeps one entry. The lists are
     * CopyOnWriteArrayList, so getFilters readers iterate a snapshot without locking.
     */
    public final void addFilter(DiscoveryFilter s, DeviceCallback callback)
    {
        Log2.info("DiscoveryFilterRegistry", String.format("addFilter: %s, %s",
                new Object[] {s, Strings.describeCallback(callback)}), null);
        synchronized (filters)
        {
            List<DeviceCallback> filter = ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters).get(s);
            if (filter == null)
            {
                Log2.debug("DiscoveryFilterRegistry",
                        String.format("addFilter: creating new list for %s", new Object[] {s}), null);
                filter = new CopyOnWriteArrayList<DeviceCallback>();
                ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters).put(s, filter);
            }

            if (!filter.contains(callback))
                filter.add(callback);

            Log2.debug("DiscoveryFilterRegistry",
                    String.format("addFilter: %s, adding %s, has %d", s, Strings.describeCallback(callback), filter.size()), null);
        }
    }

    /**
     * Unlocked read that returns the live list, or an immutable empty list when the filter has
     * none.
     */
    public final List<DeviceCallback> getFilters(DiscoveryFilter k)
    {
        List<DeviceCallback> filter = ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters).get(k);
        if (filter == null)
            return Collections.emptyList();
        else
            return filter;
    }

    /**
     * Dispatches the stored Event to the EventTarget passed in.
     */
    @Override
    public final void accept(Object object)
    {
        EventTarget target = (EventTarget)object;
        Event event = (Event)secondary;
        target.dispatch(event);
    }

    /**
     * Returns true when the filter has no list left, either because it had none or because
     * removing the callback emptied it and the entry was dropped. Returns false while other
     * callbacks remain. It locks the same map as addFilter, so a list is not dropped while another
     * thread adds to it.
     */
    public final boolean removeCallback(DiscoveryFilter service, DeviceCallback callback)
    {
        synchronized ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters)
        {
            List<DeviceCallback> filter = ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters).get(service);
            if (filter == null)
                return true;
            filter.remove(callback);
            Log2.debug("DiscoveryFilterRegistry",
                    String.format("removeCallback: %s, removing %s, has %d", service,
                            Strings.describeCallback(callback), filter.size()), null);
            // remove
            if (filter.isEmpty())
            {
                ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)filters).remove(service);
                Log2.debug("DiscoveryFilterRegistry",
                        String.format("removeCallback, removed entry: %s", new Object[] {service}), null);
                return true;
            }
            else
            {
                // must not remove
                return false;
            }
        }
    }

    /**
     * Drops the filter from the secondary map only when removeCallback reports that its list is
     * gone. The lock on filters is reentrant, so removeCallback can take it again.
     */
    public final void removeFilter(DiscoveryFilter s, DeviceCallback callback)
    {
        Log2.info("DiscoveryFilterRegistry", String.format("removeFilter: %s, %s",
                new Object[] {s, Strings.describeCallback(callback)}), null);
        synchronized (filters)
        {
            if (removeCallback(s, callback))
                ((ConcurrentMap<DiscoveryFilter, List<DeviceCallback>>)secondary).remove(s);
        }
    }

    /**
     * A count of zero stores an immutable empty list, so addFirst or addSecond must not be called
     * for that side; any other count gives an ArrayList with that initial capacity.
     */
    public DiscoveryFilterRegistry(int i, int j)
    {
        super();
        filters = (i == 0) ? Collections.<Element>emptyList() : new ArrayList<Element>(i);
        secondary = (j == 0) ? Collections.<Element>emptyList() : new ArrayList<Element>(j);
    }

    public DiscoveryFilterRegistry()
    {
        super();
        filters = new ConcurrentHashMap<DiscoveryFilter, List<DeviceCallback>>();
        secondary = new ConcurrentHashMap<DiscoveryFilter, List<DeviceCallback>>();
    }

    /**
     * Appends to the second list and returns this, so calls can be chained before build.
     */
    public final DiscoveryFilterRegistry addSecond(Element element)
    {
        ((List<Element>)secondary).add(element);
        return this;
    }

    public final DiscoveryFilterRegistry addFirst(Element element)
    {
        ((List<Element>)filters).add(element);
        return this;
    }

    /**
     * Passes both lists to ElementLists, first list then second.
     */
    public final ElementLists build()
    {
        return new ElementLists((List<Element>)filters, (List<Element>)secondary);
    }
}
