/*
 * Rebuilds an ItemMetadata from a parcel: id 2 is a typed list of ImageRef objects, id 3 a Bundle
 * and id 4 an int. Each is read until the header's end position and passed to the constructor in
 * id order.
 */
package app.media;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import images.ImageRef;
import safeparcel.ParcelReader;

import java.util.ArrayList;

public final class QueueDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      ArrayList field2 = null;
      // Declared before field3 but still passed last, because the constructor takes ids 2, 3 and 4
      // in order. A missing id 4 gives 0, while a missing 2 or 3 gives null.
      int field4 = 0;
      Bundle field3 = null;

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
               field3 = ParcelReader.readBundle(parcel, header);
            }
         } else {
            field2 = ParcelReader.readTypedList(parcel, header, ImageRef.CREATOR);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      ItemMetadata metadata = new ItemMetadata(field2, field3, field4);
      return metadata;
   }

   @Override
   public final Object[] newArray(int size) {
      ItemMetadata[] array = new ItemMetadata[size];
      return array;
   }
}
