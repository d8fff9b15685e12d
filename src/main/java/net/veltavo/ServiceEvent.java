/*
 * Abstract event about a network service, giving its discoverer, info, name and type. clone uses
 * Object.clone, so the copy shares the source and every referenced object.
 */
package net.veltavo;

import java.util.EventObject;

public abstract class ServiceEvent extends EventObject implements Cloneable {
    public ServiceEvent(Object source) {
        super(source);
    }

    public abstract ServiceDiscoverer getDiscoverer();

    public abstract ServiceInfo getInfo();

    public abstract String getName();

    public abstract String getType();

    @Override
    public ServiceEvent clone() {
        try {
            return (ServiceEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            // won't happen
            return null;
        }
    }
}
