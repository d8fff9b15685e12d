/*
 * Builds the connection client for this API by casting the untyped options to CastApi.Options and
 * unpacking its device, flags and listener into a new RemoteMediaClient, together with the
 * caller's context, looper, config and connection listeners.
 */
package app.media;

import android.content.Context;
import android.os.Looper;

import cast.internal.RemoteMediaClient;
import common.Checks;
import common.ClientConfig;

public final class CastApiClientBuilder extends api.ApiContract.ClientBuilder {
   @Override
   public final api.ApiContract.Client buildClient(Context context, Looper looper, ClientConfig config, Object options, api.ApiClient.ConnectedListener connectedListener, api.ApiClient.FailedListener failedListener) {
      // A wrong options type throws ClassCastException here, but a null passes the cast and is
      // rejected by the check on the next line.
      CastApi.Options castOptions = (CastApi.Options)options;
      Checks.checkNotNull(castOptions, "Setting the API options is required.");
      RemoteMediaClient client = new RemoteMediaClient(context, looper, config, castOptions.device, 0, castOptions.flags, castOptions.listener, connectedListener, failedListener);
      return client;
   }
}
