/*
 * Builds a MediaItemList from a parcel, reading tagged fields until the position reaches the bound
 * from b_2.u and passing them to the constructor in field-id order from 2 to 11. Nested values are
 * decoded with their own creators: id 6 through MediaContainer.CREATOR and id 8 as a list through
 * MediaItem.CREATOR.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import oa.b_2;

public final class MediaItemListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        boolean z = false;
        long j = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        MediaContainer container = null;
        ArrayList<MediaItem> arrayList = null;
        int i = 0;
        int i3 = 0;
        int i4 = 0;
        // Fields may arrive in any order and any may be missing; missing ones stay false, 0 or
        // null.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    str = b_2.f(parcel, readInt);
                    break;
                case 3:
                    str2 = b_2.f(parcel, readInt);
                    break;
                case 4:
                    i = b_2.q(parcel, readInt);
                    break;
                case 5:
                    str3 = b_2.f(parcel, readInt);
                    break;
                case 6:
                    container = b_2.e(parcel, readInt, MediaContainer.CREATOR);
                    break;
                case 7:
                    i3 = b_2.q(parcel, readInt);
                    break;
                case 8:
                    arrayList = b_2.j(parcel, readInt, MediaItem.CREATOR);
                    break;
                case 9:
                    i4 = b_2.q(parcel, readInt);
                    break;
                case 10:
                    j = b_2.r(parcel, readInt);
                    break;
                case 11:
                    z = b_2.l(parcel, readInt);
                    break;
                default:
                    b_2.t(parcel, readInt);
                    break;
            }
        }
        b_2.k(parcel, end);
        // The arguments in order are: ids 2 and 3 strings, 4 int, 5 string, 6 container, 7 int, 8
        // item list, 9 int, 10 long, 11 boolean.
        return new MediaItemList(str, str2, i, str3, container, i3, arrayList, i4, j, z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaItemList[i];
    }
}
