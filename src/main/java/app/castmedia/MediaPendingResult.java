/*
 * Base class for media requests that complete as pending results on a MediaClient. execute can
 * first notify the client's listeners, then runs the subclass's doExecute while it holds the
 * client's lock, and a RequestException becomes a failed result. Failed results, whether built
 * here or through createFailedResult, are wrapped in DeviceAdapter. getResultFuture creates one
 * ResultFuture per request on first use and hands out the same one afterwards.
 */
package app.castmedia;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

import app.api.CallResult;
import app.castinternal.RequestCallback;
import app.castinternal.RequestException;

public abstract class MediaPendingResult extends BasePendingResult {
    /**
     * Stays null until the first getResultFuture call, then is reused on every later call.
     */
    public ResultFuture mResultCallback;
    public final MediaClient mClient;
    /**
     * When false, execute notifies session listeners and checks media listeners before it runs the
     * request.
     */
    public final boolean mRequiresDispatch;

    public MediaPendingResult(MediaClient client, boolean requiresDispatch) {
        super((GoogleApiClient) null);
        this.mClient = client;
        this.mRequiresDispatch = requiresDispatch;
    }

    public final void execute() {
        if (!this.mRequiresDispatch) {
            for (MediaClient.Listener listener : this.mClient.sessionListeners) {
                listener.onSessionChanged();
            }

            for (MediaClient.Callback mediaListener : this.mClient.mediaListeners) {
                Objects.requireNonNull(mediaListener);
            }
        }

        // a RequestException from the request ends in status 2100
        try {
            if (false) {
                throw (RequestException) null;
            }
            // Holding the client's lock keeps doExecute from overlapping with other code that
            // locks the same object.
            synchronized (this.mClient.lock) {
                this.doExecute();
                return;
            }
        } catch (RequestException e) {
            Status status = new Status(2100, null);
            this.setResult(new DeviceAdapter(status));
            return;
        }
    }

    public final RequestCallback getResultFuture() {
        if (this.mResultCallback == null) {
            ResultFuture future = new ResultFuture(this);
            return this.mResultCallback = future;
        } else {
            return this.mResultCallback;
        }
    }

    public abstract void doExecute();

    @Override
    public final CallResult createFailedResult(Status status) {
        return new DeviceAdapter(status);
    }
}
