/*
 * Immutable request record that writes itself into a Parcel as numbered fields and is rebuilt on
 * the receiving side through CREATOR.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import common.ParcelWriter;
import parcelable.BaseParcelable;

public final class ParcelableRequest extends BaseParcelable {
	public static final Parcelable.Creator<ParcelableRequest> CREATOR;

	static {
		CREATOR = new ParcelableRequestCreator();
	}

	public final boolean enabled;
	public final boolean flag;
	public final int count;
	public final long timestamp;
	public final byte[] data;
	public final String name;
	public final String[] tags;
	public final String[] keys;

	/**
	 * The constructor's argument order differs from the field declaration order, so callers must
	 * follow this signature rather than the field list.
	 */
	public ParcelableRequest(boolean flag, String name, int count, byte[] data, String[] keys, String[] tags, boolean enabled, long timestamp) {
		super();
		this.flag = flag;
		this.name = name;
		this.count = count;
		this.data = data;
		this.keys = keys;
		this.tags = tags;
		this.enabled = enabled;
		this.timestamp = timestamp;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Fields are written under ids 1 to 8 in this order, and the header opened here is closed
		// by finishHeader with the value it returned.
		int header = ParcelWriter.beginHeader(dest, 20293);
		ParcelWriter.writeBoolean(dest, 1, this.flag);
		ParcelWriter.writeString(dest, 2, this.name);
		ParcelWriter.writeInt(dest, 3, this.count);
		ParcelWriter.writeByteArray(dest, 4, this.data);
		ParcelWriter.writeStringArray(dest, 5, this.keys);
		ParcelWriter.writeStringArray(dest, 6, this.tags);
		ParcelWriter.writeBoolean(dest, 7, this.enabled);
		ParcelWriter.writeLong(dest, 8, this.timestamp);
		ParcelWriter.finishHeader(dest, header);
	}
}
