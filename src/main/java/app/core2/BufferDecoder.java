/*
 * Decodes a timed buffer of a given format, reporting through a callback.
 */
package app.core2;

import java.nio.ByteBuffer;

public interface BufferDecoder {

    String getName();

    void close();

    void decodeInto(TrackFormat format, ByteBuffer buffer, long timeUs, BufferCallback callback);

}
