/*
 * Forwards volume, mute and message calls to the remote media client taken from an ApiClient.
 * Every method turns a RemoteException into an IOException with the message "service error", so
 * callers handle one checked exception type. A ClassCastException still escapes if the client is
 * of another type.
 */
package app.media;

import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

import api.ApiClient;
import api.ApiContract;
import app.util.ChannelProxy;
import app.util.ParcelWriter;
import cast.internal.CastApiKeys;
import cast.internal.CastDeviceControllerProxy;
import cast.internal.RemoteMediaClient;

public final class RemoteMediaHelper {
    public final void setMuted(ApiClient apiClient, boolean muted) throws IOException {
        try {
            ApiContract.ClientKey clientKey = CastApiKeys.CLIENT_KEY;
            RemoteMediaClient remoteMediaClient = (RemoteMediaClient) apiClient.getClient();
            ChannelProxy proxy = (CastDeviceControllerProxy) remoteMediaClient.getService();
            // When the client is not connected, the call returns without sending anything and
            // without an error.
            if (remoteMediaClient.isConnected()) {
                // The current volume and state flag are sent again with the new mute flag, so
                // muting leaves the volume level as it was.
                double volume = remoteMediaClient.volume;
                boolean stateFlag = remoteMediaClient.stateFlag;
                Parcel data = proxy.obtainParcel();
                int marker = ParcelWriter.MARKER;
                // The booleans are written as ints, 1 or 0, in the order muted, volume, stateFlag.
                data.writeInt(muted ? 1 : 0);
                data.writeDouble(volume);
                data.writeInt(stateFlag ? 1 : 0);
                // This is a one-way send with code 8, and no reply is awaited.
                proxy.sendOneway(8, data);
            }
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void setVolume(ApiClient apiClient, double volume) throws IOException {
        try {
            ApiContract.ClientKey clientKey = CastApiKeys.CLIENT_KEY;
            ((RemoteMediaClient) apiClient.getClient()).setVolume(volume);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void sendMessage(ApiClient apiClient, String namespace) throws IOException {
        try {
            ApiContract.ClientKey clientKey = CastApiKeys.CLIENT_KEY;
            ((RemoteMediaClient) apiClient.getClient()).submit(namespace);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    public final void sendMessageWithCallback(ApiClient apiClient, String namespace, CastApi.MessageCallback callback) throws IOException {
        try {
            ApiContract.ClientKey clientKey = CastApiKeys.CLIENT_KEY;
            ((RemoteMediaClient) apiClient.getClient()).register(namespace, callback);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }
}
