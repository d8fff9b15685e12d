/*
 * Returns the first image of the given media metadata, and creates at construction the stub that
 * serves that image over binder.
 */
package app.castmedia;

import app.images.ImageInfo;
import app.media.MediaMetadata;

public final class ImageSelector {
    public final ImageSelectorStub bridge = new ImageSelectorStub(this, null);

    @Deprecated
    public final ImageInfo getFirstImage(MediaMetadata metadata) {
        // Null metadata, or metadata that reports no images, yields null; otherwise the result is
        // element 0 of its list v.
        return (metadata != null && metadata.hasImages()) ? (ImageInfo)metadata.v.get(0) : null;
    }
}
