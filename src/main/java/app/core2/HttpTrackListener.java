/*
 * Handles httpTrack messages from a WebViewHost. The URL is read from the map's empty-string key.
 * It is then either pinged at once or, when the ad config sets trackViaEvents, stored as a
 * TrackingEvent with the current time and the ad's request id.
 */
package app.core2;

import java.util.Map;
import java.util.Objects;

public final class HttpTrackListener implements MessageHandler {
    public final UrlPinger urlSender;
    public final EventStore trackingEvents;

    public HttpTrackListener(UrlPinger pinger, EventStore store) {
        this.urlSender = pinger;
        this.trackingEvents = store;
    }

    @Override // ads.MessageHandler
    public final void onEvent(Object obj, Map map) {
        UrlPinger pinger = this.urlSender;
        EventStore store = this.trackingEvents;
        WebViewHost host = (WebViewHost) obj;
        String str = (String) map.get("");
        // A missing URL is logged and the message is dropped.
        if (str == null) {
            Logs.warn("URL missing from httpTrack GMSG.");
            return;
        }
        if (!host.getAdConfig().trackViaEvents) {
            pinger.ping(str, null);
            return;
        }
        Objects.requireNonNull(runtime.AdServices.instance.clock);
        // For the request id lookup, the host must also be a WebViewAdapter.
        store.record(new TrackingEvent(System.currentTimeMillis(), ((WebViewAdapter) host).getAdInfo().requestId, str, 2));
    }
}
