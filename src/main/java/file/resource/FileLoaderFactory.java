package file.resource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public final class FileLoaderFactory implements ResourceDecoder {
   
    @Override
    public final Resource decode(Object model, int width, int height, Options options) {
        // The model is cast to File without a check, so a non-File model throws ClassCastException
        // here.
        return new FileResource((File) model);
    }

    @Override
    public final boolean handles(Object model, Options options) {
        // Every model and option set is accepted; the type check is left to the cast in decode.
        return true;
    }
}
