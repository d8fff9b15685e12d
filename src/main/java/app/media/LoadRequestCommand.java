/*
 * Queues one send of a string payload to a session. run requires the callbacks object to be a
 * RemoteMediaClient and passes it to execute, which calls sendMessage with this command as the
 * third argument.
 */
package app.media;

import cast.internal.RemoteMediaClient;
import cast.internal.SessionOperation;

public final class LoadRequestCommand extends SessionOperation {
   public final String sessionId;
   public final String payload;

   public LoadRequestCommand(api.ApiClient apiClient, String sessionId, String payload) {
      super(apiClient);
      this.sessionId = sessionId;
      this.payload = payload;
   }

   public final void execute(RemoteMediaClient client) {
      // Both an IllegalArgumentException and an IllegalStateException from sendMessage end in
      // fail(), so neither one reaches the caller.
      try {
         client.sendMessage(this.sessionId, this.payload, this);
      } catch (IllegalArgumentException e) {
         this.fail();
      } catch (IllegalStateException e) {
         this.fail();
      }
   }

   @Override
   public final void run(api.ApiContract.Callbacks callbacks) {
      this.execute((RemoteMediaClient)callbacks);
   }
}
