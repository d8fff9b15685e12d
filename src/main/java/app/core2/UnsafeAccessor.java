/*
 * Declares typed get and put operations for subclasses to implement, and holds the sun.misc.Unsafe
 * instance they share. Fourteen of the sixteen take an object plus an offset, while getRawByte and
 * copyToArray work with raw addresses.
 */
package app.core2;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public abstract byte getRawByte(long address);

    public abstract double getDouble(Object o, long offset);
    public abstract double getDoubleVolatile(Object o, long offset);
    public abstract float getFloat(Object o, long offset);

    public abstract float getFloatVolatile(Object o, long offset);

    public abstract void putBooleanRaw(Object o, long offset, boolean value);

    /**
     * Parameter order is source address, destination array, length, then offset into dst, so
     * length comes before dstOffset.
     */
    public abstract void copyToArray(long src, byte[] dst, long length, long dstOffset);

    public abstract void putByte(Object o, long offset, byte value);

    public abstract void putDouble(Object o, long offset, double value);

    public abstract void putBooleanVolatile(Object o, long offset, boolean x);

    public abstract void putByteVolatile(Object o, long offset, byte value);

    public abstract void putFloat(Object o, long offset, float value);

    public abstract void putDoubleVolatile(Object o, long offset, double x);

    public abstract boolean getBoolean(Object o, long offset);

    public abstract void putFloatVolatile(Object o, long offset, float x);

    public abstract boolean getBooleanVolatile(Object o, long offset);

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }
}
