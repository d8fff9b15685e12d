/*
 * Reads a VideoInfo back from a parcel. Ids 2, 3 and 4 are ints that become first, second and
 * third, mirroring VideoInfo.writeToParcel. Any id missing from the parcel leaves 0, and other ids
 * are skipped until the header's end position.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class VideoInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int field2 = 0;
      int field3 = 0;
      int field4 = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if(fieldId != 2) {
            if(fieldId != 3) {
               if(fieldId != 4) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  field4 = ParcelReader.readInt(parcel, header);
               }
            } else {
               field3 = ParcelReader.readInt(parcel, header);
            }
         } else {
            field2 = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      VideoInfo info = new VideoInfo(field2, field3, field4);
      return info;
   }

   /**
    * Returns a new array of the requested length with every slot null. A negative size throws
    * NegativeArraySizeException.
    */
   @Override
   public final Object[] newArray(int size) {
      VideoInfo[] array = new VideoInfo[size];
      return array;
   }
}
