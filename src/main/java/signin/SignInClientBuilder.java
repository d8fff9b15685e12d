/*
 * Stateless builder registered for the sign-in API. Its one method casts the options and then
 * throws a NullPointerException rather than returning a client.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import api.ApiClient;
import api.ApiContract;
import common.ClientSettings;

public final class SignInClientBuilder extends ApiContract.AbstractClientBuilder {
    @Override
    public final ApiContract.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener listener) {
        // The cast throws ClassCastException first when options is not a SignInOptions; a null
        // value passes the cast.
        SignInOptions signInOptions = (SignInOptions) options;
        // No client is built here; the call always fails.
        throw null;
    }
}
