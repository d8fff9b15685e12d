/*
 * Binder stub that turns incoming transactions into onCustomTemplateAdLoaded calls on the
 * subclass, which must also implement CustomTemplateAdLoadedListener.
 */
package app.core2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateAdLoadedListenerStub extends BinderBase implements OnCustomTemplateAdLoadedListener {
   public CustomTemplateAdLoadedListenerStub() {
      super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
      // Only code 1 is handled; returning false for any other code leaves it to the caller.
      if (code != 1) {
         return false;
      } else {
         NativeCustomTemplateAd ad;
         IBinder binder = data.readStrongBinder();
         if (binder == null) {
            ad = null;
         } else {
            // A same-process binder yields the local object directly, a remote one is wrapped in a
            // proxy, and a null binder is passed on as a null ad.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            if (local instanceof NativeCustomTemplateAd) {
               ad = (NativeCustomTemplateAd)local;
            } else {
               ad = new NativeCustomTemplateAdProxy(binder);
            }
         }

         ParcelUtils.enforceNoDataAvail(data);
         ((CustomTemplateAdLoadedListener)this).onCustomTemplateAdLoaded(ad);
         reply.writeNoException();
         return true;
      }
   }
}
