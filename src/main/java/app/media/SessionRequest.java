/*
 * Stops a named session on the remote media client and reports the outcome through this
 * operation's result. An empty or null id fails at once with status 2001 and never reaches the
 * client. An IllegalStateException from the client becomes an invalid-state report instead of
 * escaping.
 */
package app.media;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiContract;
import cast.internal.RemoteMediaClient;
import cast.internal.SessionOperation;

public final class SessionRequest extends SessionOperation {
    public final String sessionId;

    public SessionRequest(ApiClient apiClient, String sessionId) {
        super(apiClient);
        this.sessionId = sessionId;
    }

    @Override
    public final void run(ApiContract.Client client) {
        execute((RemoteMediaClient) client);
    }

    public final void execute(RemoteMediaClient remoteMediaClient) {
        if (TextUtils.isEmpty(this.sessionId)) {
            setFailedResult(new Status(2001, "IllegalArgument: sessionId cannot be null or empty", null));
            return;
        }
        try {
            // This operation is passed as the callback that later receives the stop result.
            remoteMediaClient.stopSession(this.sessionId, this);
        } catch (IllegalStateException e) {
            reportInvalidState();
        }
    }
}
