/*
 * Rebuilds a StringPair from a parcel by reading field ids 1 and 2 as its two strings and skipping
 * any other id until the header's end position.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class NamePairCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String field1 = null;
      String field2 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if(fieldId != 1) {
            if(fieldId != 2) {
               ParcelReader.skipField(parcel, header);
            } else {
               field2 = ParcelReader.readString(parcel, header);
            }
         } else {
            field1 = ParcelReader.readString(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // The ids here start at 1, unlike StringPairCreator, which reads ids 2 and 3. An absent id
      // gives null for that half of the pair.
      StringPair pair = new StringPair(field1, field2);
      return pair;
   }

   @Override
   public final Object[] newArray(int size) {
      StringPair[] array = new StringPair[size];
      return array;
   }
}
