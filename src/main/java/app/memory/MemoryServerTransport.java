/*
 * Accepts in-process connections for one service ID. release marks the server open and registers
 * it in the shared registry map; clients hand their paired ends to enqueue; getAcceptor takes them
 * one at a time and opens each with this server's timeout. clear unregisters the server and queues
 * a poison pill to wake a blocked acceptor.
 */
package app.memory;

import app.common.Log2;

import app.paint.Renderer;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.shared.DeviceFilter;

import app.stream.FramedTransport;
import app.stream.TransportException;

public final class MemoryServerTransport extends Renderer {

    public final DeviceFilter registry;
    public final String serviceId;

    /**
     * Synchronized blocking queue for connections
     */
    public LinkedBlockingQueue<MemoryTransport> connections;
    /**
     * Boolean telling whether server socket is open or closed
     */
    public volatile boolean open = false;

    /**
     * getAcceptor treats this shared sentinel as a shutdown signal and never opens it.
     */
    public static final MemoryTransport poisonPill = new MemoryTransport(null, "poison", 0, false);

    public int timeout;

    public MemoryServerTransport(DeviceFilter registry, String serviceId, int timeout) {
        // The queue holds at most 200 pending connections.
        connections = new LinkedBlockingQueue<MemoryTransport>(200);
        this.registry = registry;
        this.serviceId = serviceId;
        this.timeout = timeout;
    }

    public final void enqueue(MemoryTransport transport) throws TransportException {
        if (!open) throw new TransportException(1,
                "Server socket is not running");
        try {
            // offer waits at most 1000 ms for space; a null transport makes offer throw
            // NullPointerException, which is reported as a TransportException.
            if (!connections.offer(transport, 1000, TimeUnit.MILLISECONDS)) {
                throw new TransportException("Connection failed. Server transport is busy.");
            }
        } catch (InterruptedException e) {
            throw new TransportException("Interrupted when making connection");
        } catch (NullPointerException e) {
            throw new TransportException("Transport is null");
        }
    }

    @Override
    public final FramedTransport getAcceptor() throws TransportException {
        if (!open) {
            throw new TransportException(6, "Can't accept while TWpMemoryServerTransport closed! ");
        }
        try {
            MemoryTransport transport = connections.take();
            // Checking open again after take catches a clear that ran during the wait, and
            // clearing the queue drops any transports still pending, unopened.
            if (!open || transport == poisonPill) {
                connections.clear();
                return null;
            }
            transport.timeout = timeout;
            transport.open();
            return transport;
        } catch (InterruptedException e) {
            Log2.warn("TWpMemoryServerTransport", "Server socket interrupted", null);
        }
        return null;
    }

    @Override
    public final void clear() {
        if (!open) {
            return;
        }
        Log2.debug("TWpMemoryServerTransport", "Closing server transport " + serviceId, null);
        // This is the same registry lock that MemoryTransport.open holds for its lookup and
        // enqueue, so a client finds the server either registered or removed.
        synchronized (registry) {
            if (serviceId != null) ((Map) registry.entries).remove(serviceId);
        }
        open = false;
        connections.offer(poisonPill);
    }

    @Override
    public final void release() {
        // open is set before registration so that a client which finds the server in the map can
        // enqueue at once.
        open = true;
        synchronized (registry) {
            if (serviceId != null) ((Map) registry.entries).put(serviceId, this);
        }
    }

    @Override
    public final void onStart() {
        clear();
    }
}
