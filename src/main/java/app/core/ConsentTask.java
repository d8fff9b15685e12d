/*
 * Applies a consent Bundle to its ConsentService at the stored timestamp, but only when the app
 * identity reports no google app id; otherwise it only logs that developer consent alone is used.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentTask implements Runnable {
    public final ConsentService service;
    public final Bundle params;
    public final long timestamp;

    public ConsentTask(final ConsentService service, final Bundle params, final long timestamp) {
        this.service = service;
        this.params = params;
        this.timestamp = timestamp;
    }

    /**
     * Sets the consent if there is no google app id.
     */
    @Override
    public final void run() {
        // TextUtils.isEmpty treats both null and "" as absent, so either case takes the apply
        // branch.
        if (TextUtils.isEmpty(service.app.identity().googleAppId())) {
            service.applyConsent(params, 0, timestamp);
        } else {
            service.app.logger().info.log("Using developer consent only; google app id found");
        }
    }
}
