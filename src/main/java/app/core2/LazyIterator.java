/*
 * Iterates a LazyList, replaying its shared cache and pulling new items from its source only when
 * the cache is exhausted.
 */
package app.core2;

import java.util.Iterator;

public final class LazyIterator implements Iterator {

    public final LazyList list;
    public int index;

    public LazyIterator(LazyList lazyList) {
        this.list = lazyList;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.cache.size() || this.list.source.hasNext();
    }

    @Override
    public Object next() {
        if (this.index < this.list.cache.size()) {
            return this.list.cache.get(this.index++);
        } else {
            this.list.cache.add(this.list.source.next());
            return next();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
