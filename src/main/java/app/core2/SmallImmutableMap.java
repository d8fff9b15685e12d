/*
 * Immutable map keeping keys and values alternately in one array, each key at an even index with
 * its value right after it, plus a hash table of key indices. The table is a byte[], short[] or
 * int[], with an all-ones slot marking empty. get probes whichever table type is present, while
 * one-entry maps compare their single key directly. The key, value and entry views all read the
 * same array.
 */
package app.core2;

import java.util.Objects;

public final class SmallImmutableMap extends ImmutableMapBase {
   public final transient Object table;
   public final transient Object[] alternatingEntries;
   public final transient int size;
   public static final SmallImmutableMap EMPTY;

   static {
      EMPTY = new SmallImmutableMap((Object)null, new Object[0], 0);
   }

   @Override
   public final Object get(Object key) {
      Object hashTable = this.table;
      Object[] entries = this.alternatingEntries;
      int count = this.size;
      Object value;
      found: {
         missing: {
            // A null key, an empty map, or a map of several entries with no table all fall through
            // to a null result.
            if (key != null) {
               if (count == 1) {
                  Object onlyKey = entries[0];
                  Objects.requireNonNull(onlyKey);
                  if (onlyKey.equals(key)) {
                     value = entries[1];
                     Objects.requireNonNull(value);
                     break found;
                  }
               } else if (hashTable != null) {
                  if (hashTable instanceof byte[]) {
                     byte[] byteTable = (byte[])hashTable;
                     int mask = byteTable.length - 1;
                     int index = hashing.HashSmearing.smear(key.hashCode());

                     while(true) {
                        index &= mask;
                        // Masking with 0xff reads the byte as unsigned, 0 to 255, and 255 marks an
                        // empty slot.
                        int slot = byteTable[index] & 0xff;
                        if (slot == 255) {
                           break missing;
                        }

                        if (key.equals(entries[slot])) {
                           // The stored slot is a key's even index, so flipping the low bit gives
                           // the value's index: slot 4 yields 5.
                           value = entries[slot ^ 1];
                           break found;
                        }

                        ++index;
                     }
                  }

                  if (hashTable instanceof short[]) {
                     short[] shortTable = (short[])hashTable;
                     int mask = shortTable.length - 1;
                     int index = hashing.HashSmearing.smear(key.hashCode());

                     while(true) {
                        index &= mask;
                        // Casting to char reads the short as unsigned, so 0xffff marks empty
                        // rather than -1.
                        char slot = (char)shortTable[index];
                        if (slot == '\uffff') {
                           break missing;
                        }

                        if (key.equals(entries[slot])) {
                           value = entries[slot ^ 1];
                           break found;
                        }

                        ++index;
                     }
                  }

                  // Any table that is neither byte[] nor short[] is taken to be int[], where -1
                  // marks empty.
                  int[] intTable = (int[])hashTable;
                  int mask = intTable.length - 1;
                  int index = hashing.HashSmearing.smear(key.hashCode());

                  while(true) {
                     index &= mask;
                     int slot = intTable[index];
                     if (slot == -1) {
                        break;
                     }

                     if (key.equals(entries[slot])) {
                        value = entries[slot ^ 1];
                        break found;
                     }

                     ++index;
                  }
               }
            }
         }

         value = null;
      }

      if (value == null) {
         return null;
      }

      return value;
   }

   public SmallImmutableMap(Object table, Object[] alternatingEntries, int size) {
      this.table = table;
      this.alternatingEntries = alternatingEntries;
      this.size = size;
   }

   @Override
   public final ImmutableSetBase entrySetView() {
      return new MapEntrySet(this, this.alternatingEntries, this.size);
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final ImmutableCollectionBase valuesView() {
      // Offset 1 selects the values from the alternating array and offset 0 the keys.
      return new KeysOrValuesList(this.alternatingEntries, 1, this.size);
   }

   @Override
   public final ImmutableSetBase keySetView() {
      KeysOrValuesList keys = new KeysOrValuesList(this.alternatingEntries, 0, this.size);
      return new MapKeySet(this, keys);
   }
}
