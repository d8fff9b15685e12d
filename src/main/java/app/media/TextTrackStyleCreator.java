/*
 * Rebuilds a CastListAdapter from a parcel by reading twelve fields with ids 2 to 13 until the
 * header's end position and passing them to the constructor in id order. Id 2 is a float, ids 10
 * and 13 are strings, and all the others are ints.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class TextTrackStyleCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      // Every numeric field defaults to 0 and the two strings to null, so an empty field block
      // yields a CastListAdapter built entirely from zeros and nulls.
      float field2 = 0.0F;
      int field3 = 0;
      int field4 = 0;
      int field5 = 0;
      int field6 = 0;
      int field7 = 0;
      int field8 = 0;
      int field9 = 0;
      String field10 = null;
      int field11 = 0;
      int field12 = 0;
      String field13 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Ids outside 2 to 13, including 0 and 1, fall to the default branch and are passed to
         // skipField instead of being stored.
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readFloat(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readInt(parcel, header);
            break;
         case 4:
            field4 = ParcelReader.readInt(parcel, header);
            break;
         case 5:
            field5 = ParcelReader.readInt(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readInt(parcel, header);
            break;
         case 7:
            field7 = ParcelReader.readInt(parcel, header);
            break;
         case 8:
            field8 = ParcelReader.readInt(parcel, header);
            break;
         case 9:
            field9 = ParcelReader.readInt(parcel, header);
            break;
         case 10:
            field10 = ParcelReader.readString(parcel, header);
            break;
         case 11:
            field11 = ParcelReader.readInt(parcel, header);
            break;
         case 12:
            field12 = ParcelReader.readInt(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      CastListAdapter style = new CastListAdapter(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
      return style;
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a new array of the requested length with every slot null. A negative size throws
      // NegativeArraySizeException.
      CastListAdapter[] array = new CastListAdapter[size];
      return array;
   }
}
