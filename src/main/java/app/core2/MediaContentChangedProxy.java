/*
 * Binder proxy bound to the media-content-changed listener descriptor, adding no calls of its own.
 */
package app.core2;

import android.os.IBinder;

public final class MediaContentChangedProxy extends RemoteProxy {
    public MediaContentChangedProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
