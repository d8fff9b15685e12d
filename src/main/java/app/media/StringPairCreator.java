/*
 * Rebuilds a ValuePair from a parcel by reading field ids 2 and 3 as strings, in a loop bounded by
 * the header's end position, and skipping other ids.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String field2 = null;
      String field3 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps only the low 16 bits of the header as the id. A second occurrence
         // of an id replaces the first value.
         char fieldId = (char)header;
         if(fieldId != 2) {
            if(fieldId != 3) {
               ParcelReader.skipField(parcel, header);
            } else {
               field3 = ParcelReader.readString(parcel, header);
            }
         } else {
            field2 = ParcelReader.readString(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      ValuePair pair = new ValuePair(field2, field3);
      return pair;
   }

   @Override
   public final Object[] newArray(int size) {
      ValuePair[] array = new ValuePair[size];
      return array;
   }
}
