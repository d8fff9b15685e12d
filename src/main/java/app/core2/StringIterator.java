/*
 * Iterates over a StringSet's items through their own iterator. next casts each element to String,
 * and remove always throws UnsupportedOperationException.
 */
package app.core2;

import java.util.Iterator;

/**
 * Iterates over the strings of a {@link StringSet}; removal is not supported.
 */
public final class StringIterator implements Iterator<String> {

    public StringIterator(final StringSet stringSet) {
        this.delegate = stringSet.items.iterator();
    }

    public final Iterator<String> delegate;

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }


    /**
     * {@inheritDoc}
     *
     */
    @Override
    public final String next() {
        return (String) delegate.next();
    }


    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
