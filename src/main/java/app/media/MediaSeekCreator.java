/*
 * Rebuilds an AdBreakStatus from a parcel. A loop reads field headers until the end recorded in
 * the object header, sends ids 2 through 6 to long, long, string, string and long readers, and
 * skips any other id.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class MediaSeekCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      long field2 = 0L;
      long field3 = 0L;
      String field4 = null;
      String field5 = null;
      long field6 = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         // The nested inequality tests act as a switch on the id. Each id passes down the checks
         // until one matches, and only an id that matches none of them reaches skipField.
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  if(fieldId != 5) {
                     if(fieldId != 6) {
                        ParcelReader.skipField(parcel, header);
                     } else {
                        field6 = ParcelReader.readLong(parcel, header);
                     }
                  } else {
                     field5 = ParcelReader.readString(parcel, header);
                  }
               } else {
                  field4 = ParcelReader.readString(parcel, header);
               }
            } else {
               field3 = ParcelReader.readLong(parcel, header);
            }
         } else {
            field2 = ParcelReader.readLong(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // Any id missing from the parcel arrives here as 0 for the longs or null for the strings.
      AdBreakStatus status = new AdBreakStatus(field2, field3, field4, field5, field6);
      return status;
   }

   @Override
   public final Object[] newArray(int size) {
      AdBreakStatus[] array = new AdBreakStatus[size];
      return array;
   }
}
