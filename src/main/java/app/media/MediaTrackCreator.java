/*
 * Rebuilds a MediaTrack from a parcel of tagged fields, using the same header-driven loop as the
 * status creator. Each known id reads one value and each unknown id is skipped. Missing fields
 * keep their zero or null defaults. Custom data arrives as a JSON string and is converted to an
 * object only when the track is constructed.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;

import cast.internal.JsonHelper;
import parcelable.ParcelReader;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop is bounded by this object's end position, not by the parcel's size.
        int end = ParcelReader.readObjectHeader(parcel);
        long trackId = 0;
        int type = 0;
        int subtype = 0;
        String contentId = null;
        String contentType = null;
        String name = null;
        String language = null;
        ArrayList<String> roles = null;
        String customDataJson = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch ((char) header) {
                case 2:
                    trackId = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    type = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    contentId = ParcelReader.createString(parcel, header);
                    break;
                case 5:
                    contentType = ParcelReader.createString(parcel, header);
                    break;
                case 6:
                    name = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    language = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    // Subtype has id 8 although it comes after language in the constructor call,
                    // so each id is matched to its argument by name, not by position.
                    subtype = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    // Roles arrive as a list of strings and stay null when the field is absent.
                    roles = ParcelReader.createStringList(parcel, header);
                    break;
                case 10:
                    customDataJson = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the fields read did not end exactly at the recorded end.
        ParcelReader.ensureAtEnd(parcel, end);
        // Custom data stays a string while reading and is converted to JSON once, here.
        return new MediaTrack(trackId, type, contentId, contentType, name, language, subtype, roles, JsonHelper.parse(customDataJson));
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaTrack[i];
    }
}
