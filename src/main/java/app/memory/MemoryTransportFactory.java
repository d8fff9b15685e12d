/*
 * Creates the server and client ends of the in-process memory transport, all sharing one static
 * registry, so a client channel finds a server from this factory under the same tag.
 */
package app.memory;

import app.transport.ManagedTransport;
import app.transport.TransportProvider;
import app.transport.TransportOptions;

import app.paint.Renderer;

import app.shared.DeviceFilter;

import app.stream.FramedTransport;

public final class MemoryTransportFactory implements TransportProvider {

    /**
     * Every transport made here shares this registry, keyed by the tag passed in.
     */
    public static final DeviceFilter cache = new DeviceFilter(1, null);

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final Renderer newLocalTransport(String tag, int timeout) {
        // A timeout of zero or less becomes 10800000 ms, which is three hours.
        if (timeout <= 0) timeout = 10800000;
        return new MemoryServerTransport(cache, tag, timeout);
    }

    @Override
    public final FramedTransport newLocalChannel(String tag, int timeout) {
        if (timeout <= 0) timeout = 10800000;
        return new MemoryTransport(cache, tag, timeout, true);
    }

    @Override
    public final String getName() {
        return "memory";
    }

    @Override
    public final Renderer newTransport(String tag, int timeout) {
        if (timeout <= 0) timeout = 10800000;
        return new MemoryServerTransport(cache, tag, timeout);
    }

    @Override
    public final FramedTransport newChannel(String tag, int timeout) {
        // Delegates to the local variant, so the same default timeout applies.
        return newLocalChannel(tag, timeout);
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final TransportOptions getPriority() {
        TransportOptions options = new TransportOptions();
        options.setPriority(1);
        return options;
    }

    /**
     * Compares the options from getPriority, where this factory reports priority 1.
     */
    @Override
    public final int compareTo(Object other) {
        ManagedTransport otherTransport = (ManagedTransport) other;
        return getPriority().compareTo(otherTransport.getPriority());
    }
}
