/*
 * Sends a session id and a RegistrarListener to the device controller in one transaction once run
 * passes in the client. execute first registers itself with the client. It then writes and sends
 * the transaction if the client is ready, or reports a status code through notifyStatus if it is
 * not.
 */
package app.media;

import android.os.Parcel;

import binder.BaseProxy;
import app.util.ParcelWriter;
import cast.internal.CastDeviceControllerProxy;
import cast.internal.RemoteMediaClient;

public final class StopCommand extends BaseCastCommand {
   public final String sessionId;
   public final RegistrarListener payload;

   public StopCommand(api.ApiClient apiClient, String sessionId, RegistrarListener payload) {
      super(apiClient);
      this.sessionId = sessionId;
      this.payload = payload;
   }

   public final void execute(RemoteMediaClient client) {
      try {
         String id = this.sessionId;
         RegistrarListener listener = this.payload;
         // The operation is tracked before the readiness check, so it is registered with the
         // client on both branches.
         client.trackOperation(this);
         BaseProxy proxy = (CastDeviceControllerProxy)client.getService();
         if(client.isReady()) {
            // transaction 13 carries the id and the listener
            Parcel data = proxy.obtainData();
            data.writeString(id);
            ParcelWriter.writeBinder(data, listener);
            proxy.sendTransaction(13, data);
         } else {
            client.notifyStatus(2016);
         }
      } catch (IllegalStateException e) {
         this.fail();
      }
   }

   @Override
   public final void run(api.ApiContract.Callbacks callbacks) {
      this.execute((RemoteMediaClient)callbacks);
   }
}
