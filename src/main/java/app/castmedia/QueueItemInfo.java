/*
 * Parcelable record of an item's id, type and content id, written as a safe-parcelable header with
 * fields 2, 3 and 4, and read back through QueueItemInfoCreator.
 */
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.GetKnownDevicesArgs;
import app.parcel.AbstractSafeParcelable;

public final class QueueItemInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueueItemInfo> CREATOR = new QueueItemInfoCreator();
    public final int itemType;
    public final String itemId;
    public final String itemContentId;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginHeader must be passed to finishHeader so the header is
        // closed after the three fields.
        int n2 = GetKnownDevicesArgs.beginHeader(parcel, 20293);
        GetKnownDevicesArgs.writeString(parcel, 2, this.itemId);
        GetKnownDevicesArgs.writeInt(parcel, 3, this.itemType);
        GetKnownDevicesArgs.writeString(parcel, 4, this.itemContentId);
        GetKnownDevicesArgs.finishHeader(parcel, n2);
    }

    public QueueItemInfo(String string2, int type, String string3) {
        this.itemId = string2;
        this.itemType = type;
        this.itemContentId = string3;
    }

}
