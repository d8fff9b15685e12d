/*
 * Describes a discovered network service: its naming parts, text record, port, weight, priority,
 * server, IPv4 and IPv6 addresses, and completeness and persistence flags. NameLevel lists the
 * name parts in order from Domain to Subtype.
 */
package net.veltavo;

import java.net.Inet4Address;
import java.net.Inet6Address;

public abstract class ServiceInfo implements Cloneable {

    /**
     * Shared zero-length array, usable wherever a service has no text bytes.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public abstract String getType();

    public abstract String getKey();

    public abstract String getName();

    public abstract String getNiceTextString();

    public abstract byte[] getTextBytes();

    public abstract int getPort();

    public abstract int getWeight();

    public abstract int getPriority();

    public abstract String getServer();

    public abstract Inet4Address[] getInet4Addresses();

    public abstract Inet6Address[] getInet6Addresses();

    public abstract String getSubtype();

    public abstract boolean isComplete();

    public abstract boolean isPersistent();

    @Deprecated
    public abstract String getApplication();

    public abstract String getDomain();

    public abstract String getProtocol();

    public enum NameLevel {
        Domain,
        Protocol,
        Application,
        Instance,
        Subtype;
    }

    @Override
    public ServiceInfo clone() {
        try {
            // Object.clone copies fields shallowly, so array fields in subclasses stay shared with
            // the original.
            return (ServiceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should not happen
            return null;
        }
    }
}
