/*
 * Rebuilds a TimeRange from a parcel, looping until the header's end position. Ids 2 and 3 are
 * read as longs and ids 4 and 5 as booleans, and the four values go to the constructor in that
 * order.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class TimeRangeCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      long field2 = 0L;
      long field3 = 0L;
      // If the parcel never sets the booleans they stay false, and the longs likewise stay 0.
      boolean field4 = false;
      boolean field5 = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         // Nested inequality tests stand in for a switch, and only an id other than 2 to 5 reaches
         // skipField.
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  if(fieldId != 5) {
                     ParcelReader.skipField(parcel, header);
                  } else {
                     field5 = ParcelReader.readBoolean(parcel, header);
                  }
               } else {
                  field4 = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               field3 = ParcelReader.readLong(parcel, header);
            }
         } else {
            field2 = ParcelReader.readLong(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      TimeRange range = new TimeRange(field2, field3, field4, field5);
      return range;
   }

   @Override
   public final Object[] newArray(int size) {
      TimeRange[] array = new TimeRange[size];
      return array;
   }
}
