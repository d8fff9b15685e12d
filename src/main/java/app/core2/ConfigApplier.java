/*
 * Message handler that enables the web view unless the "disabled" param parses as true; a missing
 * value leaves it enabled.
 */
package app.core2;

import java.util.Map;

public final class ConfigApplier implements MessageHandler {
   @Override
   public final void handle(Object target, Map params) {
      AdWebView webView = (AdWebView)target;
      String disabled = (String)params.get("disabled");
      webView.setEnabled(!Boolean.parseBoolean(disabled));
   }
}
