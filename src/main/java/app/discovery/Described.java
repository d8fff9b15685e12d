/*
 * Adds a service descriptor accessor to the Identifiable contract.
 */
package app.discovery;

import app.device.CallbackService;

public interface Described extends Identifiable {
    CallbackService getDescriptor();
}
