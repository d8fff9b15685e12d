/*
 * Toggles an AdWebView's active state from message keys; with both start and stop present, stop
 * runs last, leaving it inactive.
 */
package app.core2;

import java.util.Map;

public final class StartStopGmsgHandler implements MessageHandler {
	@Override
	public final void handle(Object target, Map map) {
		AdWebView controller = (AdWebView) target;
		if (map.keySet().contains("start")) {
			controller.setActive(true);
		}

		if (map.keySet().contains("stop")) {
			controller.setActive(false);
		}
	}
}
