package file.resource;

import java.io.File;

import p6.h_2;
import p6.j_2;

import r6.w_2;

public final class FileLoaderFactory implements j_2 {
   
    @Override
    public final w_2 b(Object model, int width, int height, h_2 options) {
        // The model is cast to File without a check, so a non-File model throws ClassCastException
        // here.
        return new FileResource((File) model);
    }

    @Override
    public final boolean a(Object model, h_2 options) {
        // Every model and option set is accepted; the type check is left to the cast in b.
        return true;
    }
}
