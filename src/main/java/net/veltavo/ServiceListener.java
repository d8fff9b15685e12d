package net.veltavo;

import java.util.EventListener;

/**
 * The callbacks take an event that carries the discoverer, the service info, the name and the
 * type.
 */
public interface ServiceListener extends EventListener {
    /**
     * Callback to handle service added events.
     *
     * @param event service event
     */
    void serviceAdded(ServiceEvent event);

    /**
     * Callback to handle service removed events.
     *
     * @param event service event
     */
    void serviceRemoved(ServiceEvent event);

    /**
     * Callback to handle service resolved events.
     *
     * @param event service event
     */
    void serviceResolved(ServiceEvent event);
}
