/*
 * Holds two Vec3 values and writes them as nested parcelables with ids 2 and 3, passing the
 * caller's flags on to each. Equality compares each side through CastHelpers.areEqual and the hash
 * combines both, so pairs whose vectors match in the same order are equal. Its CREATOR is a
 * VectorPairParcelCreator.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import cast.internal.CastHelpers;
import serialization.FieldWriter;

import java.util.Arrays;

public final class VectorPairCreator extends safeparcel.AbstractSafeParcelable {
   public final Vec3 first;
   public final Vec3 second;
   public static final Parcelable.Creator<VectorPairCreator> CREATOR = new VectorPairParcelCreator();

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VectorPairCreator)) {
         return false;
      } else {
         VectorPairCreator pair = (VectorPairCreator)other;
         return CastHelpers.areEqual(this.first, pair.first) && CastHelpers.areEqual(this.second, pair.second);
      }
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode treats a null element as 0, so a pair with a missing vector still produces
      // a hash.
      Object[] values = new Object[]{this.first, this.second};
      return Arrays.hashCode(values);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = FieldWriter.beginObject(parcel, 20293);
      FieldWriter.writeParcelable(parcel, 2, this.first, flags);
      FieldWriter.writeParcelable(parcel, 3, this.second, flags);
      FieldWriter.endObject(parcel, start);
   }

   public VectorPairCreator(Vec3 first, Vec3 second) {
      this.first = first;
      this.second = second;
   }
}
