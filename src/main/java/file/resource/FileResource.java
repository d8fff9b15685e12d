package file.resource;

import java.io.File;
import java.util.Objects;

import r6.w_2;

/**
 * Wraps a File as a resource; b() releases nothing because the wrapper holds no other state.
 */
public final class FileResource implements w_2 {
    public final Object file;

    @Override
    public final void b() {
    }

    @Override
    public final int c() {
        // The size is a fixed 1, not the file's length on disk.
        return 1;
    }

    @Override
    public final Class d() {
        // Reports the runtime class of the wrapped file, which may be a File subclass.
        return ((File) this.file).getClass();
    }

     @Override
     public final Object get() {
        return this.file;
    }

    public FileResource(File file) {
       // Rejects null at construction so get() and d() never see a null file.
       Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }
}
