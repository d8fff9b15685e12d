/*
 * Checked exception with an optional message and cause; only the message-and-cause constructor
 * rejects a null message.
 */
package app.core2;


import kotlin.jvm.internal.Intrinsics;
public final class AdSdkException extends Exception {
   public AdSdkException() {
   }

   public AdSdkException(String message) {
      super(message);
   }

   public AdSdkException(String message, Exception cause) {
      super(checkMessage(message), (Throwable)cause);
   }

   // Runs the parameter check before the superclass constructor is invoked.
   private static String checkMessage(String message) {
      // A null message fails here, with "msg" reported as the parameter name.
      Intrinsics.checkNotNullParameter(message, "msg");
      return message;
   }
}
