/*
 * Declares per-field operations on an untyped message: size, hash, equality, merge, freeze,
 * emptiness checks and reading from a FieldStream.
 */
package app.util;

public interface FieldAccessor<T> {
    int sizeOf(Object message);

    int hashCodeOf(Object message);

    Object newInstance();

    void makeImmutable(Object message);

    void mergeFrom(Object message, Object other);

    boolean isEmpty(Object message);

    boolean equalsField(Object message, Object other);

    void readFrom(Object message, FieldStream stream);
}
