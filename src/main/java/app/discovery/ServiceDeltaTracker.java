package app.discovery;

import java.util.List;
import java.util.Set;

import app.core2.ServiceChanges;
import app.device.CallbackService;

/**
 * Tracks service delta changes 
 *
 */
public final class ServiceDeltaTracker {

    /**
     * Current service delta changes
     */
    public ServiceChanges changes;

    /**
     * Set when a delta has been taken, cleared by the next {@link #applyDelta(List)}
     */
    public boolean changed;

    /**
     * Ctor
     */
    public ServiceDeltaTracker() {
        synchronized(this) {
            changes = new ServiceChanges(2);
            changed = false;
        }
    }
    
    /**
     * Returns the collected delta and starts a new one.
     * 
     * @return delta changes
     */
    public synchronized ServiceChanges takeDelta() {
        // The caller gets the collected object and this tracker keeps writing only to the new one,
        // so later updates never reach a delta already handed out.
        final ServiceChanges returnChanges = changes;
        changes = new ServiceChanges(2);
        changed = true;
        return returnChanges;
    }

    /**
     * Applies delta changes and returns true if a delta was taken since the previous call.
     */
    public synchronized boolean applyDelta(List<CallbackService> list) {
        for (CallbackService service : list) {
            // A service whose id is pending removal cancels that removal instead of being added,
            // so a removal followed by a re-add nets to no change.
            if (((Set) changes.removals).contains(service.serviceId)) {
                ((Set) changes.removals).remove(service.serviceId);
            } else {
                ((Set) changes.additions).add(service);
            }
        }
        // Reports whether takeDelta ran since the previous call, and resets the flag so each take
        // is reported only once.
        if (changed) {
            changed = false;
            return true;
        }
        return false;
    }

}
