/*
 * Encodes the screen into AVC (H.264) video through a MediaCodec fed by an input Surface, and
 * passes each encoded buffer to one of two player fragments. The constructor configures and starts
 * the codec at once. drainOutput is then run while the inherited running flag is true, and it
 * tears the codec down when it exits. Codec-config buffers are kept in codecConfig and placed in
 * front of every sync frame.
 */
package app.screen;

import app.connect.LanguagePrefs;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.Surface;

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import java.nio.ByteBuffer;

import logging.ExceptionLogger;

public final class ScreenEncoder extends CodecStream {
    private static final String VIDEO_MIME = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final String TAG = "TLogs";

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public Surface inputSurface;
    public final LanguagePrefs prefs;
    public byte[] codecConfig;

    /**
     * configureEncoder runs before prefs is assigned; it does not read prefs, so this order works.
     */
    public ScreenEncoder(Context context) {
        configureEncoder();
        this.prefs = new LanguagePrefs(context);
    }

    /**
     * Pulls encoded buffers until running turns false or codec is null, waiting up to 12000
     * microseconds per dequeue. A negative index, such as a timeout, ends the inner loop, and the
     * outer loop asks again. On exit, including after an exception, the codec is stopped, released
     * and set to null, so a new codec must be configured before encoding again.
     */
    public final void drainOutput() {
        try {
            while (running && codec != null) {
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                while (outputBufferIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffers()[outputBufferIndex];
                    byte[] outData = new byte[bufferInfo.size];
                    buffer.get(outData);

                    // Flags are compared by equality, so a buffer carrying any other flag bit
                    // besides exactly config or exactly sync goes to the plain-frame branch.
                    if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        byte[] configData = new byte[bufferInfo.size];
                        codecConfig = outData;
                    } else if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_SYNC_FRAME) {
                        // Key frames are sent with the stored codec config in front
                        byte[] keyFrameData = new byte[bufferInfo.size + codecConfig.length];
                        // Example: a 30-byte config and a 1000-byte key frame give 1030 bytes,
                        // with config at indexes 0 to 29 and frame data from index 30.
                        System.arraycopy(codecConfig, 0, keyFrameData, 0, codecConfig.length);
                        System.arraycopy(outData, 0, keyFrameData, codecConfig.length, outData.length);
                        // While getIsFirst("on_boarding") returns true, frames go to
                        // PlayerFragment; otherwise, or with null prefs, they go to
                        // PlayerHomeFragment. Timestamps go from microseconds to nanoseconds, e.g.
                        // 33333 becomes 33333000.
                        if (prefs != null && prefs.getIsFirst("on_boarding")) {
                            PlayerFragment.Companion.pushFrame(keyFrameData, bufferInfo.presentationTimeUs * 1000L);
                        } else {
                            PlayerHomeFragment.addFrame(keyFrameData, bufferInfo.presentationTimeUs * 1000L);
                        }
                    } else {
                        if (prefs != null && prefs.getIsFirst("on_boarding")) {
                            PlayerFragment.Companion.pushFrame(outData, bufferInfo.presentationTimeUs * 1000L);
                        } else {
                            PlayerHomeFragment.addFrame(outData, bufferInfo.presentationTimeUs * 1000L);
                        }
                    }
                    // Each buffer is released without rendering before the next dequeue, so the
                    // codec can refill it.
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("getBuffer: "), TAG);
        }

        try {
            codec.stop();
            codec.release();
            codec = null;
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("getBuffer: "), TAG);
        }
    }

    /**
     * Sets up a 1280x720 AVC encoder at 500000 bits per second and 30 frames per second, with a
     * key frame every second. The input surface is created after configure and before start, as
     * MediaCodec requires. Failures are only logged.
     */
    public final void configureEncoder() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, 1280, 720);
            format.setInteger("color-format", 2130708361);
            format.setInteger("bitrate", 500000);
            format.setInteger("frame-rate", FRAME_RATE);
            format.setInteger("i-frame-interval", 1);
            codec = MediaCodec.createEncoderByType(VIDEO_MIME);
            codec.configure(format, null, null, 1);
            inputSurface = codec.createInputSurface();
            codec.start();
        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder("prepare: "), TAG);
        }
    }
}
