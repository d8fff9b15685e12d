/*
 * Base state for a codec-driven stream: codec plus running flag.
 */
package app.screen;

import android.media.MediaCodec;

public abstract class CodecStream {
    public MediaCodec codec;
    public boolean running = false;
}
