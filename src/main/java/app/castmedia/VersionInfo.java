/*
 * Parcelable triple of major, minor and revision ints, written under fields 2, 3 and 4 of a
 * safe-parcelable header and rebuilt by VersionInfoCreator.
 */
package app.castmedia;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.GetKnownDevicesArgs;
import app.parcel.AbstractSafeParcelable;

public final class VersionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    public final int major;
    public final int minor;
    public final int revision;

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int n2 = GetKnownDevicesArgs.beginHeader(parcel, 20293);
        GetKnownDevicesArgs.writeInt(parcel, 2, this.major);
        GetKnownDevicesArgs.writeInt(parcel, 3, this.minor);
        GetKnownDevicesArgs.writeInt(parcel, 4, this.revision);
        GetKnownDevicesArgs.finishHeader(parcel, n2);
    }

    /**
     * The arguments map in order to major, minor and revision.
     */
    public VersionInfo(int n, int n2, int n3) {
        this.major = n;
        this.minor = n2;
        this.revision = n3;
    }
}
