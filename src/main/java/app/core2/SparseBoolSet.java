/*
 * Wraps a SparseBooleanArray to give it size, index-checked key access, and equality and hashing
 * that switch on the platform SDK level.
 */
package app.core2;

import android.util.SparseBooleanArray;

public final class SparseBoolSet {
    public final SparseBooleanArray values;

    public SparseBoolSet(SparseBooleanArray values) {
        this.values = values;
    }

    public final int size() {
        return this.values.size();
    }

    public final int keyAt(int index) {
        IndexChecks.checkIndex(index, size());
        return this.values.keyAt(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SparseBoolSet)) {
            return false;
        }
        SparseBoolSet other = (SparseBoolSet) obj;
        if (Platform.sdkInt >= 24) {
            return this.values.equals(other.values);
        }
        // Below SDK 24, equality is decided by size and by the key at each index, in order; the
        // boolean values are not compared.
        if (this.values.size() != other.values.size()) {
            return false;
        }
        for (int i = 0; i < this.values.size(); i++) {
            if (keyAt(i) != other.keyAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (Platform.sdkInt >= 24) {
            return this.values.hashCode();
        }
        // The hash starts from the size and folds in each key: keys 3 and 5 give 2*31+3=65, then
        // 65*31+5=2020.
        int size = this.values.size();
        for (int i = 0; i < this.values.size(); i++) {
            size = (size * 31) + keyAt(i);
        }
        return size;
    }
}
