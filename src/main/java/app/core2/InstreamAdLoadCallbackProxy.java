/*
 * Binder proxy that passes ad load outcomes to a remote in-stream load callback. Each method packs
 * its one argument into a fresh parcel from obtainData and sends it with call, reading no reply,
 * under code 1 for loaded, 2 for failed and 3 for error.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;

import client.AdErrorInfo;

public final class InstreamAdLoadCallbackProxy extends RemoteProxy implements InstreamAdLoadCallback {
    public InstreamAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }

    @Override
    public final void onAdLoaded(InstreamAd ad) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, ad);
        call(1, parcel);
    }

    @Override
    public final void onAdFailed(int i) {
        Parcel parcel = obtainData();
        parcel.writeInt(i);
        call(2, parcel);
    }

    @Override
    public final void onAdError(AdErrorInfo error) {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, error);
        call(3, parcel);
    }
}
