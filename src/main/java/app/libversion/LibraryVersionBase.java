/*
 * Abstract name and version contract that the container collects as a set and formats as
 * name/version tokens.
 */
package app.libversion;

public abstract class LibraryVersionBase {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
