/*
 * Index-based iterator over an ImmutableCollection; it passes the collection's size and i to
 * IndexedIterator and keeps the collection.
 */
package app.util;

public final class SizedList extends IndexedIterator {
    public final ImmutableCollection source;

    public SizedList(ImmutableCollection immutableCollection, int i) {
        super(immutableCollection.size(), i);
        this.source = immutableCollection;
    }
}
