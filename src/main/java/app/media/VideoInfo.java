/*
 * Holds three ints and writes first, second and third to a parcel as ids 2, 3 and 4.
 * VideoInfoCreator reads those ids back into the constructor in the same order, so a round trip
 * restores each value to its own field.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import cast.internal.TaggedLog;
import serialization.FieldWriter;

import java.util.Arrays;

public final class VideoInfo extends safeparcel.AbstractSafeParcelable {
   public final int first;
   public final int second;
   public final int third;
   public static final TaggedLog LOG = new TaggedLog("VideoInfo", null);
   public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof VideoInfo)) {
         return false;
      } else {
         VideoInfo info = (VideoInfo)other;
         // The comparison order differs from the field order but still covers all three ints, the
         // same three that hashCode combines.
         return this.second == info.second && this.first == info.first && this.third == info.third;
      }
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode depends on element order, so the hash follows this second, first, third
      // sequence. Equal objects still hash alike because all three ints are included.
      Object[] values = new Object[]{Integer.valueOf(this.second), Integer.valueOf(this.first), Integer.valueOf(this.third)};
      return Arrays.hashCode(values);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // open the object header; fields are written by id and the header is closed at the end
      int start = FieldWriter.beginObject(parcel, 20293);
      int firstValue = this.first;
      FieldWriter.writeInt(parcel, 2, firstValue);
      int secondValue = this.second;
      FieldWriter.writeInt(parcel, 3, secondValue);
      int thirdValue = this.third;
      FieldWriter.writeInt(parcel, 4, thirdValue);
      FieldWriter.endObject(parcel, start);
   }

   public VideoInfo(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
