/*
 * Handles a bridge message for an ActiveViewTracker. When matchesHashCode accepts the map, it
 * queues an IndexedRunnable of kind 3 on the tracker's executor; otherwise it ignores the message.
 */
package app.core2;

import java.util.Map;

public final class BridgeListener implements MessageHandler {
    public final ActiveViewTracker owner;

    public BridgeListener(ActiveViewTracker tracker) {
        this.owner = tracker;
    }

    @Override // ads.MessageHandler
    public final void onEvent(Object obj, Map map) {
        if (!ActiveViewTracker.matchesHashCode(this.owner, map)) {
            return;
        }
        this.owner.executor.execute(new util.IndexedRunnable(this, 3));
    }
}
