/*
 * Binder stub for an image-picker interface that decodes incoming transactions and answers with
 * the first image from the ImageSelector held by the concrete stub. Codes 1 and 4 read metadata
 * and return the selector's first image, and code 2 returns the selector wrapped in an
 * ObjectHolder binder. Code 3 returns a fixed int. Any other code returns false, which marks the
 * transaction as not handled.
 */
package app.castmedia;

import android.os.Parcel;

import java.util.Objects;

import app.binder.BinderStub;
import app.dynamic.ObjectHolder;
import app.images.ImageInfo;
import app.media.MediaMetadata;
import app.util.ParcelWriter;

public abstract class TvFragmentBinding extends BinderStub implements ImageProviderInterface {

    public TvFragmentBinding() {
        super("com.google.android.gms.cast.framework.media.IImagePicker", 1);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                MediaMetadata metadata = (MediaMetadata) ParcelWriter.readParcelable(data, MediaMetadata.CREATOR);
                // The trailing int is read only to move past it in the parcel; its value is not
                // used.
                data.readInt();
                ParcelWriter.finishRead(data);
                // The cast requires this object to be an ImageSelectorStub; anything else throws
                // ClassCastException.
                ImageInfo image = ((ImageSelectorStub) this).selector.getFirstImage(metadata);
                reply.writeNoException();
                ParcelWriter.writeParcelable(reply, image);
                return true;
            case 2:
                ImageSelector selector = ((ImageSelectorStub) this).selector;
                ObjectHolder holder = new ObjectHolder<>(selector);
                reply.writeNoException();
                ParcelWriter.writeBinderValue(reply, holder);
                return true;
            case 3:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            case 4:
                MediaMetadata requestMetadata = (MediaMetadata) ParcelWriter.readParcelable(data, MediaMetadata.CREATOR);
                VersionInfo versionInfo = (VersionInfo) ParcelWriter.readParcelable(data, VersionInfo.CREATOR);
                ParcelWriter.finishRead(data);
                ImageSelector imageSelector = ((ImageSelectorStub) this).selector;
                Objects.requireNonNull(imageSelector);
                // a missing VersionInfo fails here
                int major = versionInfo.major;
                // The version does not change the choice, so the result is the same first image
                // that code 1 returns.
                ImageInfo pickedImage = imageSelector.getFirstImage(requestMetadata);
                reply.writeNoException();
                ParcelWriter.writeParcelable(reply, pickedImage);
                return true;
            default:
                return false;
        }
    }
}
