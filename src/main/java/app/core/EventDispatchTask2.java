/*
 * Captures an origin, app id, payload object and timestamp, so that a later run on whichever
 * thread executes it forwards all four unchanged to EventDispatcher.dispatch.
 */
package app.core;

public final class EventDispatchTask2 implements Runnable {
    public final EventDispatcher owner;
    public final String appId;
    public final Object obj;
    public final String origin;
    public final long timeMillis;

    public EventDispatchTask2(EventDispatcher owner, String origin, String appId, Object obj, long timeMillis) {
        this.owner = owner;
        this.origin = origin;
        this.appId = appId;
        this.obj = obj;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        this.owner.dispatch(this.origin, this.appId, this.obj, this.timeMillis);
    }
}
