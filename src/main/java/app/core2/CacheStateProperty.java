/*
 * Writes a stored JSON object into a target JSONObject under the cache_state key, and logs a
 * warning if put throws instead of passing the exception on.
 */
package app.core2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateProperty implements PropertyWriter {
    public final JSONObject cacheState;

    public CacheStateProperty(JSONObject jSONObject) {
        this.cacheState = jSONObject;
    }

    @Override // ads.PropertyWriter
    public final void writeTo(Object obj) {
        // The target must be a JSONObject; any other type fails this cast.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            jSONObject.put("cache_state", this.cacheState);
        } catch (JSONException unused) {
            util.AdLog.warn("Unable to get cache_state");
        }
    }
}
