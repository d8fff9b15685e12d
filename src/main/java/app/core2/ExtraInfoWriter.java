/*
 * Writes one value into a request target, chosen by selector. Selector 0 nests a Bundle under
 * "device"; any other selector writes an SdkEnvironment's environment into a JSONObject.
 */
package app.core2;

import android.os.Bundle;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraInfoWriter implements ParamsWriter {
    public final int selector;
    public final Object value;

    public ExtraInfoWriter(Object b, int i) {
        this.selector = i;
        this.value = b;
    }

    @Override
    public final void apply(Object target) {
        int i = this.selector;
        switch (i) {
            case 0:
                Bundle bundle = (Bundle) target;
                // Reuses an existing "device" bundle when there is one, so entries already under
                // it are kept, then stores it back.
                Bundle a = BundleUtils.getOrCreateBundle(bundle, "device");
                a.putBundle("android_mem_info", (Bundle) this.value);
                bundle.putBundle("device", a);
                return;
            default:
                SdkEnvironment environment = (SdkEnvironment) this.value;
                JSONObject jSONObject = (JSONObject) target;
                // Throws NullPointerException for a null value before the JSON write is attempted.
                Objects.requireNonNull(environment);
                try {
                    jSONObject.put("gms_sdk_env", environment.environment);
                    return;
                } catch (JSONException e) {
                    util.ClientLog.error("Failed putting version constants.");
                    return;
                }
        }
    }
}
