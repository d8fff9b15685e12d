/*
 * Rebuilds a MediaError from a parcel. The object header gives an end position, and the loop reads
 * field headers until it reaches that end, storing each known id in a local and skipping the rest.
 * A field that never appears keeps its null or zero default. The string in field 6 goes through
 * CastHelpers.parseData before construction.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import cast.internal.CastHelpers;
import com.google.android.gms.cast.MediaError;
import safeparcel.ParcelReader;

public final class MediaErrorCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String field5 = null;
      Integer field4 = null;
      String field6 = null;
      String field2 = null;
      long field3 = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps only the low 16 bits of the header as the field id, while the full
         // header is still passed to each reader. If an id appears twice, the later value
         // overwrites the earlier one.
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readLong(parcel, header);
            break;
         case 4:
            // a field size of zero stands for a null Integer
            int size = ParcelReader.readFieldSize(parcel, header);
            if(size != 0) {
               ParcelReader.checkFieldSize(parcel, size, 4);
               field4 = Integer.valueOf(parcel.readInt());
            } else {
               field4 = null;
            }
            break;
         case 5:
            field5 = ParcelReader.readString(parcel, header);
            break;
         case 6:
            field6 = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // Arguments follow id order 2, 3, 4, 5 and then the parsed 6, not the order in which the
      // locals were declared.
      MediaError error = new MediaError(field2, field3, field4, field5, CastHelpers.parseData(field6));
      return error;
   }

   @Override
   public final Object[] newArray(int size) {
      MediaError[] array = new MediaError[size];
      return array;
   }
}
