/*
 * Decodes binder transactions for the app-open ad load callback and routes them to the listener
 * held by the AppOpenAdLoadCallback subclass. Code 1 carries the loaded ad's binder, code 3 an
 * error parcel, and code 2 an int that is read and discarded. Each of these three codes writes an
 * empty success reply and returns true, while any other code returns false.
 */
package app.core2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AppOpenAdLoadCallbackStub extends BinderStub implements AppOpenAdLoadCallbackInterface {
    public AppOpenAdLoadCallbackStub() {
        // The descriptor string names the binder interface this stub answers for, so it must match
        // the one the calling side writes.
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override // ads.BinderStub
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code == 3) {
                    client.ErrorParcel errorParcel = (client.ErrorParcel) Parcels.read(data, client.ErrorParcel.CREATOR);
                    Parcels.checkConsumed(data);
                    AppOpenAdLoadCallback callback = (AppOpenAdLoadCallback) this;
                    // With no listener the error is dropped, but the reply is still written, so
                    // the caller sees success.
                    if (callback.listener != null) {
                        errors.LoadError error = errorParcel.toLoadError();
                        callback.listener.onLoadFailed(error);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes return false without writing anything to the reply.
                return false;
            } else {
                // Code 2 reads one int, ignores it, and then falls through to the shared success
                // reply.
                data.readInt();
                Parcels.checkConsumed(data);
            }
        } else {
            IBinder readStrongBinder = data.readStrongBinder();
            AppOpenAdInterface appOpenAd;
            // A null binder gives a null ad, which is still wrapped and passed to the listener.
            if (readStrongBinder == null) {
                appOpenAd = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                // If the binder lives in this process, queryLocalInterface returns the local
                // object and calls skip IPC; otherwise a proxy forwards the calls through the
                // binder.
                if (queryLocalInterface instanceof AppOpenAdInterface) {
                    appOpenAd = (AppOpenAdInterface) queryLocalInterface;
                } else {
                    appOpenAd = new AppOpenAdProxy(readStrongBinder);
                }
            }
            Parcels.checkConsumed(data);
            AppOpenAdLoadCallback callback = (AppOpenAdLoadCallback) this;
            if (callback.listener != null) {
                AppOpenAdWrapper wrapper = new AppOpenAdWrapper(appOpenAd);
                callback.listener.onLoaded(wrapper);
            }
            reply.writeNoException();
            return true;
        }
        reply.writeNoException();
        return true;
    }
}
