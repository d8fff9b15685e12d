/*
 * Writes an app set ID and its scope into a JSON object as a signal: writeTo puts pvid and pvid_s
 * into a child object from JsonUtil.childObject, and writes nothing when the ID is null or empty
 * or the scope is -1.
 */
package app.core2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import helpers.JsonUtil;
import helpers.Logging;

public final class AppSetIdInfoWriter implements JsonSignal {
    public final String appSetId;
    public final int scope;

    public AppSetIdInfoWriter(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeTo(Object obj) {
        JSONObject json = (JSONObject) obj;
        if (TextUtils.isEmpty(this.appSetId) || this.scope == -1) {
            return;
        }
        try {
            // A JSONException is logged and not rethrown, so callers of writeTo never see the
            // failure.
            JSONObject child = JsonUtil.childObject(json, "");
            child.put("pvid", this.appSetId);
            child.put("pvid_s", this.scope);
        } catch (JSONException e) {
            Logging.log("Failed putting gms core app set ID info.", e);
        }
    }
}
