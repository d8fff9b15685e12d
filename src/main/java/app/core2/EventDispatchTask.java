/*
 * Delivers a stored event to an EventObserver: accept passes on the stamp, event type and hit
 * timestamp captured at construction.
 */
package app.core2;

public final class EventDispatchTask implements EventCallback {
    public final EventStamp eventStamp;
    public final int eventType;
    public final long hitTimestamp;
    public final long startTimestamp;

    public EventDispatchTask(final EventStamp eventStamp, final int eventType, final long hitTimestamp, final long startTimestamp) {
        this.eventStamp = eventStamp;
        this.eventType = eventType;
        this.hitTimestamp = hitTimestamp;
        this.startTimestamp = startTimestamp;
    }

    @Override
    public final void accept(final Object o) {
        final EventStamp eventStamp = this.eventStamp;
        final int eventType = this.eventType;
        final long hitTimestamp = this.hitTimestamp;
        ((EventObserver) o).onEvent(eventStamp, eventType, hitTimestamp);
    }
}
