/*
 * Holds a parcelable pair of strings with value equality: two pairs are equal when both key and
 * value match, and hashCode combines the same two fields so it agrees with equals. It writes
 * itself as a tagged object, with the key under field id 1 and the value under id 2, and CREATOR
 * must read those same ids.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.core.FieldWriter;
import common.EqualityUtils;
import parcelable.AbstractSafeParcelable;

public final class StringPair extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StringPair> CREATOR = new NamePairCreator();
    public final String key;

    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair namePair = (StringPair) obj;
        return EqualityUtils.equal(this.key, namePair.key) && EqualityUtils.equal(this.value, namePair.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so a pair with a null key or value still hashes.
        return Arrays.hashCode(new Object[]{this.key, this.value});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header is opened before the fields and finished after them, so the object's extent
        // is settled only once both strings are written.
        int header = FieldWriter.beginObjectHeader(parcel, 20293);
        FieldWriter.writeString(parcel, 1, this.key);
        FieldWriter.writeString(parcel, 2, this.value);
        FieldWriter.finishObjectHeader(parcel, header);
    }
}
