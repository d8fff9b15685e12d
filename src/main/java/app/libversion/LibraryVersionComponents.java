/*
 * Registers LibraryVersionBase components, either with a fixed name and version or with a version
 * computed from the Context when the component is created.
 */
package app.libversion;

import android.content.Context;

import td.l_2;

public final class LibraryVersionComponents {
    public static td.b_2<?> libraryComponent(String name, String version) {
        // LibraryVersion is built here, so a null name or version throws at registration.
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        td.b_2.b_3 builder = td.b_2.a(LibraryVersionBase.class);
        builder.d = 1;
        builder.e = new td.a_2(libraryVersion);
        return builder.b();
    }

    public static td.b_2<?> contextualLibraryComponent(String library, VersionExtractor<Context> extractor) {
        td.b_2.b_3 builder = td.b_2.a(LibraryVersionBase.class);
        builder.d = 1;
        // Declares Context as a dependency, which ContextualVersionComponent later reads from the
        // container.
        builder.a(new l_2(Context.class, 1, 0));
        builder.e = new ContextualVersionComponent(library, extractor);
        return builder.b();
    }

    public interface VersionExtractor<T> {
        String extractVersion(T source);
    }
}
