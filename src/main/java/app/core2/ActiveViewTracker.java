/*
 * Wires one ad unit into the messaging engine held by an EngineHolder. register chains two handler
 * registrations, "/updateActiveView" and "/untrackActiveViewUnit", onto the holder's engine
 * result, applies each on the secondary pool executor, and then stores the caller's listener.
 * matchesHashCode lets callers check whether an incoming message map names this tracker's unit ID.
 */
package app.core2;

import android.text.TextUtils;

import app.core.FutureUtils;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Registers the active view message handlers for one ad unit.
 */
public final class ActiveViewTracker {
    public final BridgeListener updateListener;
    public final UntrackListener untrackListener;
    public final String unitId;
    public final EngineHolder messenger;
    public ActiveViewListener listener;
    public final Executor executor;

    /**
     * Returns true only when the map is non-null and its "hashCode" entry is non-empty and equal
     * to unitId. For example, {"hashCode": "u1"} matches a tracker built with "u1", while a
     * missing or empty entry never matches.
     */
    public static boolean matchesHashCode(ActiveViewTracker factoryInstance, Map linkInfo) {
        if (linkInfo != null) {
            final String hashCode = (String) linkInfo.get("hashCode");
            if (!TextUtils.isEmpty(hashCode) && hashCode.equals(factoryInstance.unitId)) {
                return true;
            }
        }
        return false;
    }

    public final void register(final ActiveViewListener listener) {
        EngineHolder messenger = this.messenger;
        BridgeListener updateListener = this.updateListener;
        // prepare runs before each read of engine, and each transform replaces engine with a new
        // result, so the untrack registration is chained after the update registration.
        messenger.prepare();
        final AsyncResult engine = messenger.engine;
        final MessageHandlerTask registration = new MessageHandlerTask("/updateActiveView", updateListener);
        final PoolExecutor executor = ExecutorPool.SECONDARY;
        messenger.engine = FutureUtils.transform(engine, registration, executor);
        EngineHolder messenger2 = this.messenger;
        UntrackListener untrackListener = this.untrackListener;
        messenger2.prepare();
        messenger2.engine = FutureUtils.transform(messenger2.engine, new MessageHandlerTask("/untrackActiveViewUnit", untrackListener), executor);

        // The listener is stored as soon as both registrations are queued, not when they complete.
        this.listener = listener;

    }

    /**
     * Both handlers receive this tracker, which gives them access to unitId and the listener set
     * later by register.
     */
    public ActiveViewTracker(final String unitId, final EngineHolder messenger, Executor executor) {
        // Instantiate the updateListener.
        this.updateListener = new BridgeListener(this);
        // Instantiate the untrackListener.
        this.untrackListener = new UntrackListener(this);
        this.unitId = unitId;
        this.messenger = messenger;
        this.executor = executor;
    }
}
