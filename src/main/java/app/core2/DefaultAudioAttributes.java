/*
 * Builds one AudioAttributes value at construction. The capture policy is set only on API 29 and
 * later, and spatialization only on API 32 and later, so older devices never reach those helper
 * calls.
 */
package app.core2;

import android.media.AudioAttributes;

public final class DefaultAudioAttributes {
    public final AudioAttributes attributes;

    public DefaultAudioAttributes() {
        android.media.AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1);
        int i = Platform.SDK_INT;
        if (i >= 29) {
            AudioAttributesApi29.setCapturePolicy(usage, 1);
        }
        if (i >= 32) {
            AudioAttributesApi32.setSpatialization(usage, 0);
        }
        this.attributes = usage.build();
    }
}
