/*
 * Holds the dependencies needed to build ad web views and passes them, with per-request size and
 * ad info, to WebViewFactory.
 */
package app.core2;

import android.content.Context;

public final class ControllerFactory {
   public final Context context;
   public final SignalSource executorService;
   public final ClientFactory clientFactory;
   public final runtime.ServiceHandle listenerFactory;
   public final VersionInfo clock;
   public final AdLogger logger;
   public final AdStorage storage;

   public ControllerFactory(Context context, SignalSource executorService, ClientFactory clientFactory, VersionInfo clock, runtime.ServiceHandle listenerFactory, AdStorage storage, AdLogger logger) {
      this.context = context;
      this.executorService = executorService;
      this.clientFactory = clientFactory;
      this.clock = clock;
      this.listenerFactory = listenerFactory;
      this.storage = storage;
      this.logger = logger;
   }

   public final AdWebView createController(client.AdSizeParcel adSize, AdResponseInfo responseInfo, AdRequestInfo requestInfo) throws WebViewException {
      // The parcel size is converted with WebViewSize.from while its format is passed separately.
      // A new ControllerCallback bound to this factory is created on each call, and any
      // WebViewException from the factory reaches the caller.
      return WebViewFactory.create(this.context, WebViewSize.from(adSize), adSize.format, false, false, this.executorService, this.clientFactory, this.clock, new ControllerCallback(this, 4), this.listenerFactory, this.storage, responseInfo, requestInfo);
   }
}
