/*
 * Holds three float components and writes them to a parcel as ids 2, 3 and 4 between beginObject
 * and endObject. Vec3Creator reads those same ids back into the constructor, so a written vector
 * rebuilds with the same x, y and z. Both equality and hash use all three components.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.FieldWriter;

import java.util.Arrays;

public final class Vec3 extends safeparcel.AbstractSafeParcelable {
   public final float x;
   public final float y;
   public final float z;
   public static final Parcelable.Creator<Vec3> CREATOR = new Vec3Creator();

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Vec3)) {
         return false;
      } else {
         Vec3 vector = (Vec3)other;
         return this.x == vector.x && this.y == vector.y && this.z == vector.z;
      }
   }

   @Override
   public final int hashCode() {
      Object[] values = new Object[]{Float.valueOf(this.x), Float.valueOf(this.y), Float.valueOf(this.z)};
      return Arrays.hashCode(values);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // endObject takes the position returned here, so the two calls must pair up around the field
      // writes.
      int start = FieldWriter.beginObject(parcel, 20293);
      float xValue = this.x;
      FieldWriter.writeFloat(parcel, 2, xValue);
      float yValue = this.y;
      FieldWriter.writeFloat(parcel, 3, yValue);
      float zValue = this.z;
      FieldWriter.writeFloat(parcel, 4, zValue);
      FieldWriter.endObject(parcel, start);
   }

   public Vec3(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
