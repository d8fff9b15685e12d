/*
 * Client-side binder proxy for a notification actions provider. Each call builds a request parcel,
 * runs transaction 3 or 4, reads the reply and then recycles it.
 */
package app.castmedia;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.util.ChannelProxy;

public final class NotificationActionsProxy extends ChannelProxy implements NotificationActionsProvider {

    public NotificationActionsProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.INotificationActionsProvider");
    }

    @Override
    public final List getActions() throws RemoteException {
        Parcel parcel = createRequestParcel();
        int n = 3;
        Parcel parcel2 = transactAndRead(n, parcel);
        // Transaction 3 answers with a typed list of QueueItemInfo, rebuilt through its CREATOR.
        ArrayList arrayList = parcel2.createTypedArrayList(QueueItemInfo.CREATOR);
        // The reply is recycled only after the list has been built from it, because recycling
        // first would lose the data.
        parcel2.recycle();
        return arrayList;
    }

    @Override
    public final int[] getActionIds() throws RemoteException {
        Parcel parcel = createRequestParcel();
        Parcel parcel2 = transactAndRead(4, parcel);
        int[] array = parcel2.createIntArray();
        parcel2.recycle();
        return array;
    }

}
