/*
 * Last fetch step, which FetchThrottle runs once both the installation ID task and the token task
 * have completed. A failure of either becomes a failed ConfigClientException result. Otherwise it
 * calls fetchHandler.a with the ID, the token and the fetch time, and returns that response or a
 * result chained from it.
 */
package app.config;

import java.util.Date;
import java.util.Objects;

import errors.ConfigClientException;
import errors.ConfigException;
import installations.InstallationToken;
import tasks.PendingResult;
import tasks.PendingResults;
import tasks.ResultChain;

public final class FetchTask implements ResultChain {
    public final com.google.firebase.remoteconfig.internal.a_2 fetchHandler;
    public final PendingResult installationIdTask;
    public final PendingResult authTokenTask;
    public final Date fetchTime;

    public FetchTask(com.google.firebase.remoteconfig.internal.a_2 fetchHandler, PendingResult idTask, PendingResult tokenTask, Date date) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = idTask;
        this.authTokenTask = tokenTask;
        this.fetchTime = date;
    }

    @Override
    public final Object then(PendingResult previous) {
        com.google.firebase.remoteconfig.internal.a_2 firebaseRemoteConfigFetchHandler = this.fetchHandler;
        PendingResult installationIdTask = this.installationIdTask;
        PendingResult authTokenTask = this.authTokenTask;
        Date fetchTime = this.fetchTime;
        Objects.requireNonNull(firebaseRemoteConfigFetchHandler);
        // The previous result is ignored and both input tasks are checked directly, ID first, so
        // when both failed only the ID error is reported.
        if (!installationIdTask.isSuccessful()) {
            return PendingResults.failed(new ConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        if (!authTokenTask.isSuccessful()) {
            return PendingResults.failed(new ConfigClientException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
        }
        String installationId = (String) installationIdTask.getResult();
        // The token task's result must be an InstallationToken; only its string token is passed
        // on.
        String installationAuthToken = ((InstallationToken) authTokenTask.getResult()).getToken();
        try {
            com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResponse = firebaseRemoteConfigFetchHandler.a(installationId, installationAuthToken, fetchTime);
            // A nonzero a field returns the response unchanged. At 0, the result is
            // e_4.fetch(fetchResponse.b), chained with thenOnSuccess on c to a wrapper built from
            // the response.
            return fetchResponse.a != 0 ? PendingResults.completed(fetchResponse) : firebaseRemoteConfigFetchHandler.e_4.fetch(fetchResponse.b).thenOnSuccess(firebaseRemoteConfigFetchHandler.c, new com.connectsdk.service.webos.lgcast.common.connection.a_2(fetchResponse));
        } catch (ConfigException exception) {
            // A ConfigException from the call is returned as a failed result rather than thrown,
            // so later steps see an ordinary failure.
            return PendingResults.failed(exception);
        }
    }
}
