/*
 * Builds an AdBreakEntry from a parcel. It reads tagged fields until the position reaches the
 * bound from b_2.u, then passes them to the constructor in field-id order 2 to 8. Fields absent
 * from the parcel keep their zero, null or false defaults, so a parcel holding only id 3 yields
 * AdBreakEntry(0, str, 0, false, null, false, false).
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import oa.b_2;

public final class AdBreakEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        long j = 0;
        long j4 = 0;
        String str = null;
        String[] strArr = null;
        boolean z = false;
        boolean z4 = false;
        boolean z5 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header pick the field, and a repeated id overwrites the
            // earlier value.
            switch ((char) readInt) {
                case 2:
                    j = b_2.r(parcel, readInt);
                    break;
                case 3:
                    str = b_2.f(parcel, readInt);
                    break;
                case 4:
                    j4 = b_2.r(parcel, readInt);
                    break;
                case 5:
                    z = b_2.l(parcel, readInt);
                    break;
                case 6:
                    strArr = b_2.g(parcel, readInt);
                    break;
                case 7:
                    z4 = b_2.l(parcel, readInt);
                    break;
                case 8:
                    z5 = b_2.l(parcel, readInt);
                    break;
                default:
                    b_2.t(parcel, readInt);
                    break;
            }
        }
        b_2.k(parcel, end);
        return new AdBreakEntry(j, str, j4, z, strArr, z4, z5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakEntry[i];
    }
}
