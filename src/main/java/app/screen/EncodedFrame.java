/*
 * One encoded frame's bytes with its timestamp; both fields mutable.
 */
package app.screen;

public final class EncodedFrame {
    public byte[] data;
    public long timestamp;
}
