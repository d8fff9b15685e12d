/*
 * Combines two byte arrays into one result array.
 */
package app.core2;

public interface ByteCombiner {
    byte[] combine(byte[] first, byte[] second);
}
