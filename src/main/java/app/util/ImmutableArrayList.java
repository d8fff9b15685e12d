/*
 * Fixed-size list over the first length slots of an array, stored without copying. Reads are
 * bounds-checked against length, not the array size.
 */
package app.util;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableArrayList(Object[] obj, int length) {
        this.elements = obj;
        this.length = length;
    }


    @Override
    public final int copyIntoArray(Object[] obj) {
        // Copies the live prefix into the start of the target and returns its count.
        System.arraycopy(this.elements, 0, obj, 0, length);
        return length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    public static final ImmutableArrayList EMPTY;

    @Override
    public final int internalArrayEnd() {
        return length;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, length);
        Object obj = elements[index];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    static {
        EMPTY = new ImmutableArrayList(new Object[0], 0);
    }
}
