/*
 * Turns an object into a JSONObject, or fails with JSONException.
 */
package app.core2;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializer {
	JSONObject serialize(Object obj) throws JSONException;
}
