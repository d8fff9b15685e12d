/*
 * Writes a fixed container_version into the "sdk_env" object of a JSON payload. If that object is
 * missing, the JSONException is swallowed and the payload is left unchanged.
 */
package app.core2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigVersionInjector implements JsonCallback {

    public static final ConfigVersionInjector instance = new ConfigVersionInjector();

    @Override
    public final void apply(Object ctx) {
        try {
            ((JSONObject) ctx).getJSONObject("sdk_env").put("container_version", 12451000);
        } catch (JSONException ignore) {
        }
    }
}
