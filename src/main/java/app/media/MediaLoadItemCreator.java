/*
 * Decodes an AdvancedFragment using the same loop as the other creators here: it reads field
 * headers until the header's end position and fills twelve locals from ids 2 to 13, which go to
 * the constructor in id order. Ids 4 and 11 are longs, id 13 is a nested ValuePair read through
 * its CREATOR, and all other ids are strings.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class MediaLoadItemCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      // The two longs default to 0, and the strings and ValuePair default to null, whenever their
      // id never appears in the parcel.
      long field4 = 0L;
      long field11 = 0L;
      String field2 = null;
      String field3 = null;
      String field5 = null;
      String field6 = null;
      String field7 = null;
      String field8 = null;
      String field9 = null;
      String field10 = null;
      String field12 = null;
      ValuePair field13 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readString(parcel, header);
            break;
         case 4:
            field4 = ParcelReader.readLong(parcel, header);
            break;
         case 5:
            field5 = ParcelReader.readString(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readString(parcel, header);
            break;
         case 7:
            field7 = ParcelReader.readString(parcel, header);
            break;
         case 8:
            field8 = ParcelReader.readString(parcel, header);
            break;
         case 9:
            field9 = ParcelReader.readString(parcel, header);
            break;
         case 10:
            field10 = ParcelReader.readString(parcel, header);
            break;
         case 11:
            field11 = ParcelReader.readLong(parcel, header);
            break;
         case 12:
            field12 = ParcelReader.readString(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readParcelable(parcel, header, ValuePair.CREATOR);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // Arguments follow id order, so ids 4 and 11 land in the third and tenth positions even
      // though they were declared first.
      AdvancedFragment item = new AdvancedFragment(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
      return item;
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a new array of the requested length with every slot null. A negative size throws
      // NegativeArraySizeException.
      AdvancedFragment[] array = new AdvancedFragment[size];
      return array;
   }
}
