/*
 * Mutable holder for one Session; both constructors leave it null until the field is assigned.
 */
package app.core2;

public final class DefaultHolder implements AdHolder {
    public Session session;

    public DefaultHolder() {}

    public DefaultHolder(base.HolderToken token) {}
}
