/*
 * A single-method supplier whose get() returns an untyped value.
 */
package app.core2;

public interface ValueSupplier2 {

    Object get();
}
