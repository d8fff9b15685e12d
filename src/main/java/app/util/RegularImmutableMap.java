/*
 * Immutable map that stores keys and values alternately in one array and finds them through an
 * open-addressing index table. get uses linear probing with a power-of-two mask, and the table's
 * element type (byte, short or int) sets both its width and its free-slot marker.
 */
package app.util;

import app.hash.HashMixer;

public final class RegularImmutableMap extends DeregisterDataExporterArgs {
    /**
     * The empty map has no index table and size 0, so get always returns null for it.
     */
    public static final RegularImmutableMap EMPTY =
            new RegularImmutableMap(null, new Object[0], 0);
    // byte[], short[] or int[] of indexes into alternatingKeysAndValues; all bits set marks a free slot
    public final transient Object keyHashTable;
    /**
     * Key at even index 2i, its value at 2i + 1.
     */
    public final transient Object[] alternatingKeysAndValues;
    /**
     * Number of entries, kept separately from the array length.
     */
    public final transient int size;

    public RegularImmutableMap(
            Object keyHashTable, Object[] alternatingKeysAndValues, int size) {
        this.keyHashTable = keyHashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(Object key) {
        Object keyHashTable = this.keyHashTable;
        Object[] alternatingKeysAndValues = this.alternatingKeysAndValues;
        int size = this.size;
        Object result = null;
        // A null key is never stored, so the lookup returns null at once.
        if (key == null) {
        } else if (size == 1) {
            Object onlyKey = alternatingKeysAndValues[0];

            if (onlyKey.equals(key)) { // Nullable assumed non-null when input non-null.
                result = alternatingKeysAndValues[1];
                result.getClass();
            }
        } else if (keyHashTable != null) {
            if (keyHashTable instanceof byte[]) {
                byte[] keyHashTableBytes = (byte[]) keyHashTable; // safe covariant cast
                // The mask only works when the table length is a power of two: with length 8 the
                // mask is 7, a mixed hash of 13 starts at slot 5, and probing goes 6, 7, then
                // wraps to 0.
                int mask = keyHashTableBytes.length - 1;
                int index = HashMixer.mix(key.hashCode());
                for (; ; ) {
                    index &= mask;
                    // The byte is read unsigned, 0 to 255, so 255 (0xFF) is the free-slot marker
                    // and stored indexes stay below it.
                    int keyIndex = keyHashTableBytes[index] & 0xFF;
                    if (keyIndex == 0xFF) {
                        break;
                    }
                    if (key.equals(alternatingKeysAndValues[keyIndex])) {
                        // keyIndex is even, so XOR with 1 gives the next slot, the value: key
                        // index 4 gives value index 5.
                        result = alternatingKeysAndValues[keyIndex ^ 1];
                        break;
                    }
                    // Linear probing; the loop ends only at a free slot or a match, so the table
                    // must keep at least one free slot.
                    index++;
                }
            } else if (keyHashTable instanceof short[]) {
                short[] keyHashTableShorts = (short[]) keyHashTable; // safe covariant cast
                int mask = keyHashTableShorts.length - 1;
                int index = HashMixer.mix(key.hashCode());
                for (; ; ) {
                    index &= mask;
                    // The cast to char reads the short as unsigned, 0 to 65535, so 0xFFFF marks a
                    // free slot.
                    int keyIndex = (char) keyHashTableShorts[index];
                    if (keyIndex == 0xFFFF) {
                        break;
                    }
                    if (key.equals(alternatingKeysAndValues[keyIndex])) {
                        result = alternatingKeysAndValues[keyIndex ^ 1];
                        break;
                    }
                    index++;
                }
            } else {
                int[] keyHashTableInts = (int[]) keyHashTable;
                int mask = keyHashTableInts.length - 1;
                int index = HashMixer.mix(key.hashCode());
                for (; ; ) {
                    index &= mask;
                    int keyIndex = keyHashTableInts[index];
                    // The int table marks a free slot with -1, since its indexes are never
                    // negative.
                    if (keyIndex == -1) {
                        break;
                    }
                    if (key.equals(alternatingKeysAndValues[keyIndex])) {
                        result = alternatingKeysAndValues[keyIndex ^ 1];
                        break;
                    }
                    index++;
                }
            }
        }
        if (result == null) {
            return null;
        } else {
            return result;
        }
    }

}
