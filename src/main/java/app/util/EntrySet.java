/*
 * Live view of a SortedArrayMap's entries: size, clear, iteration and membership all go straight
 * to the backing map. Membership compares an entry's value with the map's value for its key, and
 * add and remove change the map only when that test allows.
 */
package app.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet {
    @Override
    public final int size() {
        return this.map.size();
    }

    public final SortedArrayMap map;

    public EntrySet(SortedArrayMap map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object o) {
        // Arguments that are not Map.Entry throw ClassCastException; values match when identical
        // or equal.
        Map.Entry entry = (Map.Entry) o;
        Object result = map.get(entry.getKey());
        Object value = entry.getValue();
        boolean isEquals;
        if (result != value) {
            if (result == null) isEquals = false;
            else isEquals = result.equals(value);
        } else {
            isEquals = true;
        }
        return isEquals;

    }

    @Override
    public final boolean add(Object object) {
        Map.Entry entry = (Map.Entry) object;
        // An entry already present returns false; its key must be Comparable for putEntry.
        if (!this.contains(entry)) {
            Comparable key = (Comparable) entry.getKey();
            Object value = entry.getValue();
            this.map.putEntry(key, value);
            return true;
        }
        return false;
    }

    @Override
    public final boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        // Removal is by key, and only when the stored value matches the entry's value.
        if (this.contains(entry)) {
            Object key = entry.getKey();
            map.remove(key);
            return true;
        }

        return false;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }


    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.map);
    }
}
