/*
 * Client-side binder proxy for an instream ad callback: notifyEnded sends transaction 1 with no
 * arguments, and notifyError sends transaction 2 carrying the error code.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;

public final class InstreamAdCallbackProxy extends BinderProxy implements InstreamAdCallback {
   @Override
   public final void notifyEnded() {
      Parcel data = this.obtainData();
      this.transact(1, data);
   }

   @Override
   public final void notifyError(int code) {
      Parcel data = this.obtainData();
      data.writeInt(code);
      this.transact(2, data);
   }

   public InstreamAdCallbackProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
   }
}
