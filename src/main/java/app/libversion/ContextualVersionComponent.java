/*
 * Gets the Context from the container, runs the stored extractor on it, and pairs the result with
 * the library name in a LibraryVersion.
 */
package app.libversion;

import android.content.Context;

import td.v_2;

public final class ContextualVersionComponent implements td.e_2 {
    public final String libraryName;
    public final LibraryVersionComponents.VersionExtractor<Context> versionExtractor;

    public ContextualVersionComponent(String str, LibraryVersionComponents.VersionExtractor<Context> extractor) {
        this.libraryName = str;
        this.versionExtractor = extractor;
    }

    @Override
    public final Object a(td.c_2 container) {
        // LibraryVersion rejects null, so an extractor that returns null makes this throw
        // NullPointerException.
        return new LibraryVersion(this.libraryName, this.versionExtractor.extractVersion((Context) ((v_2) container).a(Context.class)));
    }
}
