/*
 * Binder proxy for a remote native ad view delegate. Each method writes its arguments into a
 * parcel from obtainData and sends it under a fixed transaction code, so the write order must
 * match the order the remote side reads.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;

import client.WrapperReader;
import remote.WrappedObject;

public final class NativeAdViewProxy extends RemoteProxy implements NativeAdViewDelegate {
    public NativeAdViewProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * The only method that reads a reply: code 2 goes out through callForReply and the reply
     * parcel is turned back into a WrappedObject.
     */
    @Override
    public final WrappedObject lookupAdView(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        return WrapperReader.readWrapper(callForReply(2, parcel));
    }

    @Override
    public final void setAdViewState(WrappedObject wrapper, int i) {
        // The wrapper is written before the int; swapping them would misalign the remote read.
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, wrapper);
        parcel.writeInt(i);
        call(5, parcel);
    }

    @Override
    public final void setListener(NativeAdViewListener listener) {
        Parcel parcel = obtainData();
        // The listener travels as a binder interface under code 8.
        ParcelHelper.writeInterface(parcel, listener);
        call(8, parcel);
    }

    @Override
    public final void onAdClick(WrappedObject wrapper) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, wrapper);
        call(9, parcel);
    }

    @Override
    public final void setAssetView(String str, WrappedObject wrapper) {
        // Code 1 carries the asset name first, then the view wrapper.
        Parcel parcel = obtainData();
        parcel.writeString(str);
        ParcelHelper.writeInterface(parcel, wrapper);
        call(1, parcel);
    }

    @Override
    public final void onAdLoaded(WrappedObject wrapper) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, wrapper);
        call(3, parcel);
    }

    @Override
    public final void onAdImpression(WrappedObject wrapper) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, wrapper);
        call(6, parcel);
    }

    @Override
    public final void onAdExpired(WrappedObject wrapper) {
        Parcel parcel = obtainData();
        ParcelHelper.writeInterface(parcel, wrapper);
        call(7, parcel);
    }
}
