/*
 * A key compared by the referent's identity rather than its equals, plus an index. Equal keys
 * share the identity hash, so hashCode stays consistent. For example, identity hash 2 and index 3
 * give 131073.
 */
package app.core2;

public final class IdentityKey {
    public final Object referent;
    public final int index;

    @Override
    public final boolean equals(Object o) {

        if (o instanceof IdentityKey) {
            IdentityKey key = (IdentityKey) o;
            return referent == key.referent && index == key.index;
        }

        return false;
    }

    public IdentityKey(Object obj, int i) {
        this.referent = obj;
        this.index = i;
    }

    @Override
    public final int hashCode() {
        return (System.identityHashCode(this.referent) * 65535) + this.index;
    }
}
