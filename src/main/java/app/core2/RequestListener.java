/*
 * Receives lifecycle callbacks for a RequestTracker: requested, completed, changed, and failed
 * with a cause.
 */
package app.core2;

public interface RequestListener {
    void onRequested(RequestTracker tracker);

    void onCompleted(RequestTracker tracker);

    void onChanged(RequestTracker tracker);

    void onFailed(RequestTracker tracker, Throwable th);
}
