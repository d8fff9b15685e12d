/*
 * Callback interface with one method that receives a JSONObject result.
 */
package app.core2;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject json);
}
