/*
 * Runnable that reports a media load event with code 1001 through the parent's EventCollector. The
 * pair's Integer and PeriodId select the event stamp, and the stamp, load details and media
 * details are packed into a TypedHolder for sendEvent.
 */
package app.core2;

import android.util.Pair;

import app.media.TypedHolder;

public final class PairDispatchTask implements Runnable {

    public final SourceEventRelay owner;
    public final Pair pair;
    public final LoadDetails callback;
    public final MediaDetails sink;

    public PairDispatchTask(final SourceEventRelay owner, final Pair pair, final LoadDetails callback, final MediaDetails sink) {
        this.owner = owner;
        this.pair = pair;
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public final void run() {
        final SourceEventRelay owner = this.owner;
        final Pair pair = this.pair;
        final LoadDetails callback = this.callback;
        final MediaDetails sink = this.sink;
        // owner.parent.listener must be an EventCollector, pair.first an Integer and pair.second a
        // PeriodId, or the casts throw.
        final EventCollector collector = (EventCollector) owner.parent.listener;
        final int intValue = (Integer) pair.first;
        final EventStamp stamp = collector.createEventStamp(intValue, (PeriodId) pair.second);
        collector.sendEvent(stamp, 1001, new TypedHolder(stamp, callback, sink, 2));
    }
}
