package file.resource;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Wraps a File as a resource; recycle() releases nothing because the wrapper holds no other state.
 */
public final class FileResource implements Resource {
    public final Object file;

    @Override
    public final void recycle() {
    }

    @Override
    public final int getSize() {
        // The size is a fixed 1, not the file's length on disk.
        return 1;
    }

    @Override
    public final Class getResourceClass() {
        // Reports the runtime class of the wrapped file, which may be a File subclass.
        return ((File) this.file).getClass();
    }

     @Override
     public final Object get() {
        return this.file;
    }

    public FileResource(File file) {
       // Rejects null at construction so get() and getResourceClass() never see a null file.
       Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }
}
