/*
 * Map entry held by a SortedEntryMap, with a fixed key and a replaceable value. Nodes order by
 * key, while equals and hashCode follow the Map.Entry rules over key and value, hashing as key
 * hash XOR value hash with 0 for null.
 */
package app.core2;

import java.util.Map;

public final class TreeNode implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    public TreeNode(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public final int compareTo(Object o) {
        Comparable otherKey = ((TreeNode) o).key;
        // Only keys are compared, so nodes with equal keys but different values order as 0 yet are
        // not equal.
        return this.key.compareTo(otherKey);
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) other;
            return (this.key == null ? entry.getKey() == null : this.key.equals(entry.getKey())) && (this.value == null ? entry.getValue() == null : this.value.equals(entry.getValue()));
        }
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        return ((this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode()));
    }

    public final Object setValue(Object value) {
        SortedEntryMap sortedEntryMap = this.owner;
        int mode = SortedEntryMap.MODE;
        // The owner's ensureMutable runs before the value changes, so a failure there leaves the
        // old value in place.
        sortedEntryMap.ensureMutable();
        Object previous = this.value;
        this.value = value;
        return previous;
    }

    public final String toString() {
        return android.support.v4.media.b_2.a(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
