/*
 * Client-side proxy that writes arguments into a parcel and sends them as numbered transactions
 * over the device controller binder.
 */
package cast.internal;

import android.os.IBinder;
import android.os.Parcel;

public final class CastDeviceControllerProxy extends app.util.ChannelProxy {
    public final void sendStringCommand(String str) {
        Parcel parcel = obtainData();
        parcel.writeString(str);
        sendTransaction(12, parcel);
    }

    public final void sendInit() {
        // Sends code 1 with nothing added beyond what obtainData writes.
        sendTransaction(1, obtainData());
    }

    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
}
