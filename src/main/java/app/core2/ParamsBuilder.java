/*
 * Collects reporting parameters in a concurrent map through chained calls. sendAsync then hands
 * the builder to the config's executor and returns immediately.
 */
package app.core2;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class ParamsBuilder {
   public final ConcurrentHashMap params;
   public final ReportingConfig config;

   public ParamsBuilder(ReportingConfig config) {
      this.config = config;
      this.params = new ConcurrentHashMap();
   }

   public final ParamsBuilder add(String key, String value) {
      // ConcurrentHashMap rejects null keys and values, so a null value throws here; use
      // addIfNotEmpty for optional values.
      this.params.put(key, value);
      return this;
   }

   public final ParamsBuilder addIfNotEmpty(String key, String value) {
      if (!TextUtils.isEmpty(value)) {
         this.params.put(key, value);
      }

      return this;
   }

   public final ParamsBuilder addAdRequest(AdResponseInfo info) {
      this.params.put("aai", info.adInfo);
      BooleanFlag flag = Flags.REPORT_REQUEST_ID;
      // The request id is included only when the flag is on, and only if it is non-empty.
      if ((Boolean)client.ClientSettings.INSTANCE.flags.get(flag)) {
         this.addIfNotEmpty("rid", info.requestId);
      }

      return this;
   }

   public final void sendAsync() {
      this.config.executor.execute(new MultiTaskRunnable(this, 6));
   }

   public final ParamsBuilder addQueryInfo(AdRequestInfo info) {
      this.params.put("gqi", info.queryInfo);
      return this;
   }
}
