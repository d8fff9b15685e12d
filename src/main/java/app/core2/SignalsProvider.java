/*
 * Collects device information as JSON once, at construction, and produces signals asynchronously
 * by handing an ExtraInfoWriter bound to this object to AsyncTasks.supply. getVersion returns a
 * fixed number.
 */
package app.core2;

import android.content.Context;

import org.json.JSONObject;

import app.core.AsyncTasks;

public final class SignalsProvider implements SignalSource {
    public final JSONObject deviceInfo;

    public SignalsProvider(Context context) {
        this.deviceInfo = DeviceJson.collect(context);
    }

    @Override
    public final int getVersion() {
        return 46;
    }

    @Override
    public final SignalFuture buildSignals() {
        return AsyncTasks.supply(new ExtraInfoWriter(this, 1));
    }
}
