/*
 * Rebuilds a MediaInfo from a parcel. Each field header read before the header's end position is
 * sent, by id, to a reader for its type. Nested objects and lists are decoded through their own
 * class's CREATOR. Ids 2 to 18 map one to one onto the seventeen constructor arguments in id
 * order. Unknown ids are skipped, and absent ones stay null or zero.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import safeparcel.ParcelReader;

import java.util.ArrayList;

public final class MediaInfoCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String field2 = null;
      int field3 = 0;
      String field4 = null;
      ItemMetadata field5 = null;
      long field6 = 0L;
      ArrayList field7 = null;
      CastListAdapter field8 = null;
      String field9 = null;
      ArrayList field10 = null;
      ArrayList field11 = null;
      String field12 = null;
      ValuePair field13 = null;
      long field14 = 0L;
      String field15 = null;
      String field16 = null;
      String field17 = null;
      String field18 = null;

      // The loop stops once the position reaches end, and checkEnd then runs against that same end
      // value.
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case 2:
            field2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            field3 = ParcelReader.readInt(parcel, header);
            break;
         case 4:
            field4 = ParcelReader.readString(parcel, header);
            break;
         case 5:
            // Ids 5, 8 and 13 are nested objects decoded inline by the ItemMetadata,
            // CastListAdapter and ValuePair creators, so one MediaInfo parcel carries them within
            // its own field block.
            field5 = ParcelReader.readParcelable(parcel, header, ItemMetadata.CREATOR);
            break;
         case 6:
            field6 = ParcelReader.readLong(parcel, header);
            break;
         case 7:
            // Ids 7, 10 and 11 are typed lists built with the given creator. If a list field is
            // absent, the local stays null instead of holding an empty list.
            field7 = ParcelReader.readTypedList(parcel, header, MediaTrack.CREATOR);
            break;
         case 8:
            field8 = ParcelReader.readParcelable(parcel, header, CastListAdapter.CREATOR);
            break;
         case 9:
            field9 = ParcelReader.readString(parcel, header);
            break;
         case 10:
            field10 = ParcelReader.readTypedList(parcel, header, ConnectionInfo.CREATOR);
            break;
         case 11:
            field11 = ParcelReader.readTypedList(parcel, header, AdvancedFragment.CREATOR);
            break;
         case 12:
            field12 = ParcelReader.readString(parcel, header);
            break;
         case 13:
            field13 = ParcelReader.readParcelable(parcel, header, ValuePair.CREATOR);
            break;
         case 14:
            field14 = ParcelReader.readLong(parcel, header);
            break;
         case 15:
            field15 = ParcelReader.readString(parcel, header);
            break;
         case 16:
            field16 = ParcelReader.readString(parcel, header);
            break;
         case 17:
            field17 = ParcelReader.readString(parcel, header);
            break;
         case 18:
            field18 = ParcelReader.readString(parcel, header);
            break;
         default:
            ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // Example: a parcel holding only ids 2 and 6 yields a MediaInfo with those two values, 0 for
      // ids 3 and 14, and null for every other argument.
      MediaInfo info = new MediaInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
      return info;
   }

   @Override
   public final Object[] newArray(int size) {
      MediaInfo[] array = new MediaInfo[size];
      return array;
   }
}
