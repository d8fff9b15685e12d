/*
 * Rebuilds a NetworkDevice holding media playback status from a parcel written as a sequence of
 * tagged fields. The loop reads one header at a time and dispatches on its field id until it
 * reaches the object's end position, so fields may arrive in any order. Fields that never appear
 * keep the defaults set before the loop (zero, false or null). Ids the switch does not know are
 * skipped, so a writer can add fields without breaking this reader.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;

import parcelable.ParcelReader;

public final class MediaStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop must stop there rather than
        // at the end of the whole parcel, which can hold more data.
        int end = ParcelReader.readObjectHeader(parcel);
        MediaInfo mediaInfo = null;
        long mediaSessionId = 0;
        int currentItemId = 0;
        int playerState = 0;
        int idleReason = 0;
        long streamPosition = 0;
        long supportedCommands = 0;
        double playbackRate = 0.0d;
        double volume = 0.0d;
        long[] activeTrackIds = null;
        boolean muted = false;
        int loadingItemId = 0;
        int preloadedItemId = 0;
        String customDataJson = null;
        int repeatMode = 0;
        ArrayList queueItems = null;
        boolean playingAd = false;
        ServiceInfo serviceInfo = null;
        VideoInfo videoInfo = null;
        ToastUtils toastUtils = null;
        DialogClickListener dialogClickListener = null;
        // Each case reads exactly one field's payload, so the next readInt lands on the following
        // header.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch ((char) header) {
                case 2:
                    // Nested objects are built from the same parcel by their own creators.
                    mediaInfo = ParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    mediaSessionId = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    currentItemId = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    // The field ids do not follow constructor order: id 5 is playbackRate and id 6
                    // is playerState, so ids must match the writer, not the argument list.
                    playbackRate = ParcelReader.readDouble(parcel, header);
                    break;
                case 6:
                    playerState = ParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    idleReason = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    streamPosition = ParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    supportedCommands = ParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    volume = ParcelReader.readDouble(parcel, header);
                    break;
                case 11:
                    // A repeated id overwrites the earlier value, so the last one in the parcel
                    // wins.
                    muted = ParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    activeTrackIds = ParcelReader.createLongArray(parcel, header);
                    break;
                case 13:
                    loadingItemId = ParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    preloadedItemId = ParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    customDataJson = ParcelReader.createString(parcel, header);
                    break;
                case 16:
                    repeatMode = ParcelReader.readInt(parcel, header);
                    break;
                case 17:
                    queueItems = ParcelReader.createTypedList(parcel, header, QueueItem.CREATOR);
                    break;
                case 18:
                    playingAd = ParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    serviceInfo = ParcelReader.createParcelable(parcel, header, ServiceInfo.CREATOR);
                    break;
                case 20:
                    videoInfo = ParcelReader.createParcelable(parcel, header, VideoInfo.CREATOR);
                    break;
                case 21:
                    toastUtils = ParcelReader.createParcelable(parcel, header, ToastUtils.CREATOR);
                    break;
                case 22:
                    dialogClickListener = ParcelReader.createParcelable(parcel, header, DialogClickListener.CREATOR);
                    break;
                default:
                    // An unknown field is stepped over using its header.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not end exactly at the object's end.
        ParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the NetworkDevice constructor; swapping same-typed values,
        // such as the two doubles or the int item ids, would compile and silently mix up the
        // fields.
        return new NetworkDevice(mediaInfo, mediaSessionId, currentItemId, playbackRate, playerState, idleReason, streamPosition, supportedCommands, volume, muted, activeTrackIds, loadingItemId, preloadedItemId, customDataJson, repeatMode, queueItems, playingAd, serviceInfo, videoInfo, toastUtils, dialogClickListener);
    }

    @Override
    public final Object[] newArray(int i) {
        // This is the array form that Parcelable.Creator requires for reading typed arrays.
        return new NetworkDevice[i];
    }
}
