/*
 * Wraps a fixed Status so it can be returned wherever a MediaClient.StatusListener is expected.
 */
package app.castmedia;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements MediaClient.StatusListener {
    public final Status mStatus;

    public StatusResult(Status status) {
        this.mStatus = status;
    }

    @Override
    public final Status getStatus() {
        return this.mStatus;
    }
}
