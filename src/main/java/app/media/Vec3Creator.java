/*
 * Reads a Vec3 back from a parcel. Ids 2, 3 and 4 are floats that become x, y and z, matching the
 * ids Vec3.writeToParcel writes. A missing id leaves 0.0, and other ids are skipped until the
 * header's end position.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class Vec3Creator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      float field2 = 0.0F;
      float field3 = 0.0F;
      float field4 = 0.0F;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field4 = ParcelReader.readFloat(parcel, header);
               }
            } else {
               field3 = ParcelReader.readFloat(parcel, header);
            }
         } else {
            field2 = ParcelReader.readFloat(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      Vec3 vector = new Vec3(field2, field3, field4);
      return vector;
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a new array of the requested length with every slot null. A negative size throws
      // NegativeArraySizeException.
      Vec3[] array = new Vec3[size];
      return array;
   }
}
