/*
 * A growable list of objects on an array that may be longer than size, with the mutability flag
 * and modCount kept by AbstractProtoList. Each mutating method checks ensureIsMutable first and
 * bumps modCount. The element methods check indexes against size, not against the array length.
 */
package app.util;

import java.util.Arrays;
import java.util.RandomAccess;

import helpers.IntMath;

public final class ObjectArrayList extends AbstractProtoList implements RandomAccess {
    /**
     * Built immutable with a zero-length array.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(new Object[0], 0, false);
    public Object[] array;
    public int size;

    @Override
    public final void add(int i, Object obj) {
        ensureIsMutable();
        // Index size itself is allowed here and appends. When the array is full, it is replaced by
        // a grown one with the gap left open at i, so the elements are copied only once.
        if (i >= 0) {
            int currentSize = this.size;
            if (i <= currentSize) {
                Object[] elements = this.array;
                if (currentSize < elements.length) {
                    System.arraycopy(elements, i, elements, i + 1, currentSize - i);
                } else {
                    Object[] grown = new Object[IntMath.mulDivAdd(currentSize, 3, 2, 1)];
                    System.arraycopy(elements, 0, grown, 0, i);
                    System.arraycopy(this.array, i, grown, i + 1, this.size - i);
                    this.array = grown;
                }
                this.array[i] = obj;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    public final String outOfBoundsMessage(int i) {
        return "Index:" + i + ", Size:" + this.size;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override
    public final Object remove(int i) {
        ensureIsMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object obj = elements[i];
        int currentSize = this.size;
        // Elements after i shift left by one; removing the last element needs no copy.
        if (i < currentSize - 1) {
            System.arraycopy(elements, i + 1, elements, i, (currentSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final ByteSequence mutableCopyWithCapacity(int i) {
        // The capacity must be at least size, or it throws IllegalArgumentException. The new list
        // is mutable, holds the first size elements and has the array padded with nulls up to that
        // capacity.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.array, i), this.size, true);
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureIsMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object previous = elements[i];
        elements[i] = obj;
        this.modCount++;
        return previous;
    }

    public final void ensureIndexInRange(int i) {
        // E.g. index 5 on a list of 3 throws with the message "Index:5, Size:3".
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        ensureIsMutable();
        int currentSize = this.size;
        Object[] elements = this.array;
        if (currentSize == elements.length) {
            // Grows to size*3/2+1, e.g. 0 becomes 1, 4 becomes 7 and 10 becomes 16, so appending
            // from the empty list always has room.
            this.array = Arrays.copyOf(elements, ((currentSize * 3) / 2) + 1);
        }
        Object[] target = this.array;
        int index = this.size;
        this.size = index + 1;
        target[index] = obj;
        this.modCount++;
        return true;
    }

    public ObjectArrayList(Object[] array, int size, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = size;
    }
}
