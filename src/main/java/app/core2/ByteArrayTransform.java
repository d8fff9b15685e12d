/*
 * Contract for transforms that read one byte array and fill another.
 */
package app.core2;

public interface ByteArrayTransform {

    void process(byte[] input, byte[] output);
}
