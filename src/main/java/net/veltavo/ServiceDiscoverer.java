/*
 * Abstract discoverer with listeners and service types keyed by type string; Closeable.
 */
package net.veltavo;

import java.io.Closeable;

public abstract class ServiceDiscoverer implements Closeable {
    public abstract void addListener(String type, ServiceListener listener);

    public abstract void removeListener(String type, ServiceListener listener);

    public abstract void registerServiceType(String type, String name);
}
