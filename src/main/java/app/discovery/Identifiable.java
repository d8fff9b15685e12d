/*
 * A contract for an object that has a name and an address and can be closed.
 */
package app.discovery;

public interface Identifiable {
    String getName();

    String getAddress();

    void close();
}
