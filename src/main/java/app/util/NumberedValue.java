/*
 * Comparable values that report a number, validity and descriptor.
 */
package app.util;

public abstract interface NumberedValue extends Comparable {
    public abstract int getNumber();

    public abstract boolean isValid();

    public abstract ValueDescriptor getValueDescriptor();
}
