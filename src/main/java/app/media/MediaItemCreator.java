/*
 * Builds a MediaItem from a parcel by reading tagged fields up to the bound from b_2.u. The fields
 * go to the constructor in field-id order: 2 MediaInfo, 3 int, 4 boolean, 5 to 7 doubles, 8 long
 * array, 9 string. Any field not present keeps its default, so the MediaInfo, the array and the
 * string may be null.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import oa.b_2;

public final class MediaItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        String str = null;
        MediaInfo mediaInfo = null;
        long[] jArr = null;
        int i = 0;
        boolean z = false;
        double d = 0.0d;
        double d3 = 0.0d;
        double d4 = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    mediaInfo = b_2.e(parcel, readInt, MediaInfo.CREATOR);
                    break;
                case 3:
                    i = b_2.q(parcel, readInt);
                    break;
                case 4:
                    z = b_2.l(parcel, readInt);
                    break;
                case 5:
                    // The three doubles share one type and differ only by id, so ids 5, 6 and 7
                    // alone fix which constructor argument each one fills.
                    d = b_2.n(parcel, readInt);
                    break;
                case 6:
                    d3 = b_2.n(parcel, readInt);
                    break;
                case 7:
                    d4 = b_2.n(parcel, readInt);
                    break;
                case 8:
                    jArr = b_2.d(parcel, readInt);
                    break;
                case 9:
                    str = b_2.f(parcel, readInt);
                    break;
                default:
                    b_2.t(parcel, readInt);
                    break;
            }
        }
        b_2.k(parcel, end);
        return new MediaItem(mediaInfo, i, z, d, d3, d4, jArr, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaItem[i];
    }
}
