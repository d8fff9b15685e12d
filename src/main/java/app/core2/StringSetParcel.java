/*
 * Parcelable carrying a name and two string arrays. It is written as one header-framed section
 * with field ids 1 to 3 and rebuilt through CREATOR.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import util.ParcelWriter;

public final class StringSetParcel extends BaseParcelable {
   public static final Parcelable.Creator<StringSetParcel> CREATOR = new StringSetParcelCreator();
   public final String name;
   public final String[] values;
   public final String[] extras;

   public StringSetParcel(String name, String[] values, String[] extras) {
      this.name = name;
      this.values = values;
      this.extras = extras;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      int header = ParcelWriter.beginHeader(out, 20293);
      ParcelWriter.writeString(out, 1, this.name);
      ParcelWriter.writeStringArray(out, 2, this.values);
      ParcelWriter.writeStringArray(out, 3, this.extras);
      // Closes the section with the position returned by beginHeader, so the two calls must
      // bracket all the field writes.
      ParcelWriter.finishHeader(out, header);
   }
}
