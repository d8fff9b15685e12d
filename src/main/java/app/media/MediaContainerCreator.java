/*
 * Builds a MediaContainer from a parcel, reading tagged fields until the position reaches the
 * bound from b_2.u. The fields go to the constructor in field-id order: 2 int, 3 string, 4
 * ContainerEntry list, 5 ma.a_2 list, 6 double. Missing fields keep their defaults, so an empty
 * parcel gives MediaContainer(0, null, null, null, 0.0).
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import oa.b_2;

public final class MediaContainerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b_2.u(parcel);
        int i = 0;
        String str = null;
        ArrayList<ContainerEntry> arrayList = null;
        ArrayList<ma.a_2> arrayList2 = null;
        double d = 0.0d;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    i = b_2.q(parcel, readInt);
                    break;
                case 3:
                    str = b_2.f(parcel, readInt);
                    break;
                case 4:
                    // Each list is read with its element's CREATOR, so swapping ids 4 and 5 would
                    // decode elements with the wrong creator.
                    arrayList = b_2.j(parcel, readInt, ContainerEntry.CREATOR);
                    break;
                case 5:
                    arrayList2 = b_2.j(parcel, readInt, ma.a_2.CREATOR);
                    break;
                case 6:
                    d = b_2.n(parcel, readInt);
                    break;
                default:
                    b_2.t(parcel, readInt);
                    break;
            }
        }
        b_2.k(parcel, end);
        return new MediaContainer(i, str, arrayList, arrayList2, d);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaContainer[i];
    }
}
