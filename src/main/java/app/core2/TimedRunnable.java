/*
 * Runnable that reports a decoder event for its key to a player's event collector. Kind 0 sends an
 * AudioDecoderEvent with code 1008 through an audio dispatcher, and any other kind sends a
 * VideoDecoderEvent with code 1016 through a video dispatcher.
 */
package app.core2;

public final class TimedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String key;
    public final long startMs;
    public final long endMs;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                String str = this.key;
                AudioEventListener listener = dispatcher.listener;
                int i = Platform.SDK_INT;
                // The dispatcher's listener must be a PlayerListenerAdapter whose player holds an
                // EventCollector; otherwise the casts fail.
                EventCollector collector = (EventCollector) ((PlayerListenerAdapter) listener).player.collector;
                // One stamp is used for both the send call and the event, so they carry the same
                // time.
                EventStamp stamp = collector.currentEventTime();
                collector.send(stamp, 1008, new AudioDecoderEvent(stamp, str));
                break;
            }
            default: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.target;
                String str = this.key;
                VideoEventListener listener = dispatcher.listener;
                int i = Platform.SDK_INT;
                EventCollector collector = (EventCollector) ((PlayerListenerAdapter) listener).player.collector;
                EventStamp stamp = collector.currentEventTime();
                collector.send(stamp, 1016, new analytics.VideoDecoderEvent(stamp, str));
                break;
            }
        }
    }

    /**
     * The kind comes last here, after the key and both times.
     */
    public TimedRunnable(Object obj, String str, long startMs, long endMs, int i) {
        this.kind = i;
        this.target = obj;
        this.key = str;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
