/*
 * Reads the "gesture" entry of a property map and reports the matching GestureType to the gesture
 * sink, always with true as the flag.
 */
package app.core2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class GestureMapper implements PropertiesCallback {

    public final GestureMonitor gestureSink;

    public GestureMapper(GestureMonitor gestureSink) {
        this.gestureSink = gestureSink;
    }

    @Override
    public void onProperties(Map map) {
        // The map must be a HashMap or the cast throws; a missing or empty value returns without
        // any report.
        String gesture = ((HashMap<String, String>) map).get("gesture");
        if (TextUtils.isEmpty(gesture)) {
            return;
        }

        switch (gesture) {
            case "shake" -> gestureSink.onGesture(GestureType.SHAKE, true);
            case "flick" -> gestureSink.onGesture(GestureType.FLICK, true);
            // Any other non-empty value reports NONE.
            default -> gestureSink.onGesture(GestureType.NONE, true);
        }
    }
}
