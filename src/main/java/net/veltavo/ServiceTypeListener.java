/*
 * Marker listener type for service types; declares no callbacks.
 */
package net.veltavo;

import java.util.EventListener;

public interface ServiceTypeListener extends EventListener {}
