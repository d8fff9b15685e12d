/*
 * Watches incoming bytes for the coding-type byte that follows a frame start and sets isKeyframe
 * from its top two bits. readingCodingType must be set to true by the caller before scanning; the
 * scanner clears it once the byte is read.
 */
package app.core2;

/**
 * `BitstreamScanner`
 * Reads the two-bit coding type that follows a frame start as the frame's bytes arrive,
 * and records whether the frame is a keyframe.
 */
public final class BitstreamScanner {

    public boolean processedFrameHeader;
    public boolean readingCodingType;
    public boolean isKeyframe;
    public int state;
    public int bytesRead;
    public long samplePosition;
    public long sampleTimeUs;
    public final SampleOutput moovTrack;

    public BitstreamScanner(SampleOutput builderTrack) {

        this.moovTrack = builderTrack;
    }

    /**
     * Looks for the coding type byte in {@code source} between {@code startOffset} and
     * {@code limitOffset}; if it has not arrived yet, counts the bytes seen so far.
     */
    public final void scanDATA(byte[] source, int startOffset, int limitOffset) {

        if (this.readingCodingType) {
            // bytesRead counts the bytes of this frame already passed in earlier calls, so the
            // target byte is one past the frame start. For example, with bytesRead 1 and
            // startOffset 0, headerOffset is 0.
            int bytesRead = this.bytesRead;
            int headerOffset = startOffset + 1 - bytesRead;
            if (headerOffset < limitOffset) {
                // The mask 192 keeps the top two bits and the shift moves them down. A byte of
                // 0x3F gives 0 and so a keyframe; 0x40 gives 1 and so not a keyframe.
                this.isKeyframe = ((source[headerOffset] & 192) >> 6) == 0;
                this.readingCodingType = false;
                return;
            }
            // The byte has not arrived yet. For start 10 and limit 11 with bytesRead 0,
            // headerOffset 11 is not below 11, so bytesRead becomes 1 for the next call.
            this.bytesRead = limitOffset - startOffset + bytesRead;
        }
    }
}
