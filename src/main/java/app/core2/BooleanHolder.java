/*
 * Immutable wrapper for one boolean flag, set once in the constructor.
 */
package app.core2;

public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean z) {
        this.enabled = z;
    }
}
