/*
 * Decodes a MediaRequest field by field until the header's end position, then builds it from
 * twelve values in id order 2 to 13. Id 2 is a nested MediaInfo and id 3 a DialogClickListener,
 * both read through their CREATOR objects. The remaining ids are a Boolean, a long, a double, a
 * long array, strings and a final long.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import cast.internal.CastHelpers;
import com.google.android.gms.cast.MediaInfo;
import safeparcel.ParcelReader;

public final class MediaStatusCreator2 implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      long field5 = 0L;
      long field13 = 0L;
      MediaInfo field2 = null;
      DialogClickListener field3 = null;
      // Kept as a boxed Boolean, so a parcel without id 4 passes null to the constructor rather
      // than false.
      Boolean field4 = null;
      double field6 = 0.0D;
      long[] field7 = null;
      String field8 = null;
      String field9 = null;
      String field10 = null;
      String field11 = null;
      String field12 = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
            break;
         case 3:
            field3 = ParcelReader.readParcelable(parcel, header, DialogClickListener.CREATOR);
            break;
         case 4:
            field4 = ParcelReader.readBooleanObject(parcel, header);
            break;
         case 5:
            field5 = ParcelReader.readLong(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readDouble(parcel, header);
            break;
         case 7:
            // A parcel without id 7 passes null for this array rather than an empty one.
            field7 = ParcelReader.readLongArray(parcel, header);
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
            field11 = ParcelReader.readString(parcel, header);
            break;
         case 12:
            field12 = ParcelReader.readString(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readLong(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // Only field 8 is transformed: CastHelpers.parseData turns the string into the data
      // argument, and every other value is passed exactly as read.
      MediaRequest request = new MediaRequest(field2, field3, field4, field5, field6, field7, CastHelpers.parseData(field8), field9, field10, field11, field12, field13);
      return request;
   }

   @Override
   public final Object[] newArray(int size) {
      MediaRequest[] array = new MediaRequest[size];
      return array;
   }
}
