/*
 * Builds an immutable set, removing duplicates as elements arrive with an open-addressed hash
 * table kept beside the appended contents. It also sums the hash codes of distinct elements. When
 * the table is too small for the current size it is dropped and elements are simply appended,
 * leaving duplicate removal to ImmutableSetBase.construct at build time.
 */
package app.core2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public final class SetBuilder extends ArrayBasedBuilder {
   public Object[] hashTable;
   public int hashSum;

   public SetBuilder(int expectedSize) {
      super(expectedSize);
      this.hashTable = new Object[ImmutableSetBase.chooseTableSize(expectedSize)];
   }

   public final SetBuilder addAll(Iterable elements) {
      // Without a table, duplicates are appended as they are and removed during build.
      if (this.hashTable != null) {
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            this.addImpl(element);
         }
      } else {
         this.addAllElements(elements);
      }

      return this;
   }

   public final ImmutableSetBase build() {
      int count = this.size;
      Object single;
      if (count != 0) {
         if (count != 1) {
            ImmutableSetBase result;
            // The table is reused only if it still exactly fits the final size. Otherwise
            // construct rehashes and removes duplicates, and size is updated to the distinct
            // count.
            if (this.hashTable != null && ImmutableSetBase.chooseTableSize(this.size) == this.hashTable.length) {
               count = this.size;
               Object[] elements = this.contents;
               int capacity = elements.length;
               Object[] trimmed = elements;
               // Contents are trimmed when less than three quarters full. A capacity of 16 gives a
               // threshold of 8 + 4 = 12, so 10 elements are copied into a 10-slot array.
               if (count < (capacity >> 1) + (capacity >> 2)) {
                  trimmed = Arrays.copyOf(elements, this.size);
               }

               Object[] table = this.hashTable;
               result = new RegularSet(trimmed, this.hashSum, table, table.length - 1, this.size);
            } else {
               result = ImmutableSetBase.construct(this.size, this.contents);
               this.size = result.size();
            }

            // The built set may share the contents array and the table, so the table is dropped to
            // stop later adds from writing into it.
            this.forceCopy = true;
            this.hashTable = null;
            return result;
         } else {
            single = this.contents[0];
            Objects.requireNonNull(single);
            return new SingletonSet(single);
         }
      } else {
         return RegularSet.EMPTY;
      }
   }

   @Override
   public final collect.CollectionBuilder add(Object element) {
      this.addImpl(element);
      return this;
   }

   public final SetBuilder addImpl(Object element) {
      Objects.requireNonNull(element);
      if (this.hashTable != null) {
         int tableSize = ImmutableSetBase.chooseTableSize(this.size);
         int length = this.hashTable.length;
         if (tableSize <= length) {
            int hash = element.hashCode();
            int index = hashing.HashSmearing.smear(hash);

            while(true) {
               // Linear probing wraps through the mask, which assumes a power-of-two length. An
               // equal element already present ends the probe without adding anything.
               index &= length - 1;
               Object existing = this.hashTable[index];
               if (existing == null) {
                  this.hashTable[index] = element;
                  this.hashSum += hash;
                  this.addElement(element);
                  return this;
               }

               if (existing.equals(element)) {
                  break;
               }

               ++index;
            }

            return this;
         }
      }

      this.hashTable = null;
      this.addElement(element);
      return this;
   }
}
