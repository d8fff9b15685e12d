/*
 * An immutable status value with two ids and three millisecond times, compared field by field and
 * written to a parcel. equals and hashCode cover the same five fields, so equal statuses hash
 * alike. writeToParcel tags the fields with ids 2 to 6.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import cast.internal.a_2;
import cast.internal.b_2;

import app.core.e1_2;

public final class AdBreakStatus extends oa.a_2 {
    public static final Parcelable.Creator<AdBreakStatus> CREATOR = new MediaSeekCreator();
    public static final b_2 LOG = new b_2("AdBreakStatus", null);
    public final long clipTimeMs;
    public final String breakId;
    public final String clipId;
    public final long skippableTimeMs;
    public final long breakTimeMs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdBreakStatus)) {
            return false;
        }
        AdBreakStatus adBreakStatus = (AdBreakStatus) obj;
        // Strings go through a_2.g rather than equals, while the three longs are compared by
        // value.
        if (this.breakTimeMs == adBreakStatus.breakTimeMs && this.clipTimeMs == adBreakStatus.clipTimeMs && a_2.g(this.breakId, adBreakStatus.breakId) && a_2.g(this.clipId, adBreakStatus.clipId) && this.skippableTimeMs == adBreakStatus.skippableTimeMs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.breakTimeMs), Long.valueOf(this.clipTimeMs), this.breakId, this.clipId, Long.valueOf(this.skippableTimeMs)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from e1_2.C is handed to e1_2.G after the last field, so every field write
        // must stay between the two calls.
        int header = e1_2.C(parcel, 20293);
        // Changing an id changes the parcel layout: 2 is break time, 3 clip time, 4 break id, 5
        // clip id and 6 skippable time.
        e1_2.u(parcel, 2, this.breakTimeMs);
        e1_2.u(parcel, 3, this.clipTimeMs);
        e1_2.x(parcel, 4, this.breakId);
        e1_2.x(parcel, 5, this.clipId);
        e1_2.u(parcel, 6, this.skippableTimeMs);
        e1_2.G(parcel, header);
    }

    public AdBreakStatus(long breakTimeMs, long clipTimeMs, String breakId, String clipId, long skippableTimeMs) {
        this.breakTimeMs = breakTimeMs;
        this.clipTimeMs = clipTimeMs;
        this.breakId = breakId;
        this.clipId = clipId;
        this.skippableTimeMs = skippableTimeMs;
    }
}
