/*
 * Decides whether a fetch may run. Inside the minimum interval after the last fetch it answers
 * without fetching. While a throttle deadline lies ahead it fails. Otherwise it gathers the ID and
 * token tasks and runs FetchTask. Every outcome except the early answer is continued on c with
 * androidx.camera.lifecycle.c_2, which gets the same timestamp.
 */
package app.config;

import android.text.format.DateUtils;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import errors.FetchThrottledException;
import tasks.PendingResult;
import tasks.PendingResults;
import tasks.ResultChain;

public final class FetchThrottle implements ResultChain {
    public final com.google.firebase.remoteconfig.internal.a_2 fetchHandler;
    public final long minimumIntervalSeconds;

    public FetchThrottle(com.google.firebase.remoteconfig.internal.a_2 fetchHandler, long minimumIntervalSeconds) {
        this.fetchHandler = fetchHandler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
    }

    @Override
    public final Object then(PendingResult previous) {
        com.google.firebase.remoteconfig.internal.a_2 firebaseRemoteConfigFetchHandler = this.fetchHandler;
        long intervalSeconds = this.minimumIntervalSeconds;
        Objects.requireNonNull(firebaseRemoteConfigFetchHandler);
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        boolean allowCacheFetch = false;
        // The early answer is considered only when the previous step succeeded; otherwise the
        // throttle check always follows.
        if (previous.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadataClient = firebaseRemoteConfigFetchHandler.g;
            Objects.requireNonNull(metadataClient);
            // Reads the long stored under last_fetch_time_in_millis, or -1 when absent. A time
            // equal to b_2.d skips the interval test.
            Date lastFetchTime = new Date(metadataClient.a.getLong("last_fetch_time_in_millis", -1L));
            if (!lastFetchTime.equals(com.google.firebase.remoteconfig.internal.b_2.d)) {
                long time = lastFetchTime.getTime();
                long millis = TimeUnit.SECONDS.toMillis(intervalSeconds);
                // Example: a last fetch at 1,000,000 ms with a 60 s interval gives 1,060,000 ms,
                // and a now of 1,030,000 ms is before it, so no fetch is made.
                allowCacheFetch = date.before(new Date(time + millis));
            }
        }
        // The last fetch is still within the minimum interval, so no new fetch is made.
        if (allowCacheFetch) {
            // The answer carries 2 in its first field and null data, and it returns before the
            // final continueWith.
            return PendingResults.completed(new com.google.firebase.remoteconfig.internal.a_2.a_3(2, null, null));
        }
        Date throttledUntil = firebaseRemoteConfigFetchHandler.g.a().b;
        // A deadline at or before now is cleared, so only a future deadline blocks.
        if (!date.before(throttledUntil)) {
            throttledUntil = null;
        }
        PendingResult fetchResult;
        if (throttledUntil != null) {
            // Remaining whole seconds are shown as elapsed time; for example, 90,000 ms left gives
            // 90 s, shown as 01:30.
            String message = String.format("Fetch is throttled. Please wait before calling fetch again: %s", DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(throttledUntil.getTime() - date.getTime())));
            throttledUntil.getTime();
            fetchResult = PendingResults.failed(new FetchThrottledException(message));
        } else {
            PendingResult<String> id = firebaseRemoteConfigFetchHandler.a.a();
            PendingResult tokenTask = firebaseRemoteConfigFetchHandler.a.b();
            // whenAllComplete waits for both tasks whether they succeed or fail, so FetchTask can
            // check each one itself.
            fetchResult = PendingResults.whenAllComplete(id, tokenTask).continueWith(firebaseRemoteConfigFetchHandler.c, new FetchTask(firebaseRemoteConfigFetchHandler, id, tokenTask, date));
        }
        return fetchResult.continueWith(firebaseRemoteConfigFetchHandler.c, new androidx.camera.lifecycle.c_2(firebaseRemoteConfigFetchHandler, date));
    }
}
