/*
 * Provides a connection result that carries only a status: the session id, status text and device
 * filter are always null, and wasLaunched is always false.
 */
package app.media;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements CastApi.ConnectionResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final String getSessionId() {
        return null;
    }

    @Override
    public final String getStatusText() {
        return null;
    }

    @Override
    public final DeviceFilter getDeviceFilter() {
        return null;
    }

    @Override
    public final boolean wasLaunched() {
        return false;
    }
}
