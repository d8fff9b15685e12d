/*
 * Serializes a decoder property map with the shared JSON helper and writes it into a target
 * JSONObject under video_decoders. A JSONException is logged with its message and the key is left
 * unset.
 */
package app.core2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDecodersProperty implements PropertyWriter {
    public final Map decoderProperties;

    public VideoDecodersProperty(Map map) {
        this.decoderProperties = map;
    }

    @Override // ads.PropertyWriter
    public final void writeTo(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            jSONObject.put("video_decoders", client.ClientSingletons.instance.jsonHelper.toJson(this.decoderProperties));
        } catch (JSONException e) {
            // String.valueOf turns a null exception message into the text null instead of
            // throwing.
            util.AdLog.warn("Could not encode video decoder properties: ".concat(String.valueOf(e.getMessage())));
        }
    }
}
