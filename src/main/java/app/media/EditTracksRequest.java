/*
 * Edits the active tracks of the current media session by sending an EDIT_TRACKS_INFO message on
 * the media control channel. The request id is drawn first and ties the JSON body to the callback
 * registered afterwards, so the reply can be matched to this request.
 */
package app.media;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import cast.internal.MediaControlChannel;
import cast.internal.RemoteMediaClient;
import cast.internal.RequestCallback;

public final class EditTracksRequest extends SetDiscoverableArgs {
    public final VrDialogClickListener owner;
    public final long[] trackIds;

    public EditTracksRequest(VrDialogClickListener owner, ApiClient apiClient, long[] trackIds) {
        super(owner, apiClient);
        this.owner = owner;
        this.trackIds = trackIds;
    }

    @Override
    public final void execute(RemoteMediaClient remoteMediaClient) {
        MediaControlChannel channel = this.owner.mediaChannel;
        RequestCallback callback = requestCallback();
        long[] ids = this.trackIds;
        Objects.requireNonNull(channel);
        // Null ids are rejected with IllegalArgumentException; an empty array is allowed and sends
        // an empty activeTrackIds list.
        if (ids != null) {
            JSONObject jSONObject = new JSONObject();
            long requestId = channel.nextRequestId();
            try {
                jSONObject.put("requestId", requestId);
                jSONObject.put("type", "EDIT_TRACKS_INFO");
                jSONObject.put("mediaSessionId", channel.getMediaSessionId());
                JSONArray jSONArray = new JSONArray();
                // The ids keep their order: {3, 7} becomes [3, 7].
                for (int i = 0; i < ids.length; i++) {
                    jSONArray.put(i, ids[i]);
                }
                jSONObject.put("activeTrackIds", jSONArray);
            } catch (JSONException e) {
            }
            channel.send(jSONObject.toString(), requestId);
            // The callback is keyed by the same id that was written into the body.
            channel.requestTracker.register(requestId, callback);
            return;
        }
        throw new IllegalArgumentException("trackIds cannot be null");
    }
}
