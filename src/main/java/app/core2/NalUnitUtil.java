/*
 * Parses H.264 NAL units: finds start codes across buffer boundaries, strips emulation prevention
 * bytes in place, and reads fields of sequence and picture parameter sets. findNalEnd keeps
 * partial start-code state between calls in a caller-owned three-flag array, so a stream can be
 * scanned chunk by chunk. unescapeNalUnit reuses the static escapeIndices scratch array and holds
 * LOCK for its whole run. The parsers read through NalBitReader and keep only the fields they
 * return, reading the rest just to advance the reader.
 */
package app.core2;

import logging.LogHelper;

import java.util.Arrays;

public final class NalUnitUtil {

    public static final byte[] NAL_START_CODE = new byte[]{0, 0, 0, 1};

    /**
     * Pixel width-to-height ratios indexed by the aspect ratio index read in parseSpsNalUnit; an
     * index past the table's end is logged and leaves the ratio at 1.
     */
    public static final float[] PIXEL_ASPECT_RATIOS = new float[]{1.0f, 1.0f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f, 2.1818182f, 1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f, 1.3333334f, 1.5f, 2.0f};

    /**
     * Guards escapeIndices, which every unescapeNalUnit call reuses.
     */
    public static final Object LOCK = new Object();

    /**
     * Scratch list of escape positions; it grows by doubling and is never shrunk.
     */
    public static int[] escapeIndices = new int[10];

    /**
     * Flag 0 means the last bytes seen were 00 00 01, flag 1 means 00 00, flag 2 means 00.
     */
    public static void resetPrefixFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

    /**
     * Reads the PPS id and the SPS id it refers to, then moves past two one-bit fields; only the
     * PPS id is kept. Reading begins at byte 4 of nalData.
     */
    public static DialogClickListener parsePpsNalUnit(byte[] nalData, int limit) {
        NalBitReader reader = new NalBitReader(nalData, 4, limit);
        int ppsId = reader.readUnsignedExpGolomb();
        reader.readUnsignedExpGolomb();
        reader.skipBit();
        reader.readBit();
        return new DialogClickListener(ppsId);
    }

    /**
     * Reads profile, constraint flags, level and SPS id, then derives the cropped frame size in
     * pixels and the pixel aspect ratio from the optional VUI part. Fields not returned are still
     * read so the reader stays aligned, so the read order must match the stream exactly.
     */
    public static SequenceParams parseSpsNalUnit(byte[] nalData, int offset, int limit) {
        NalBitReader o = new NalBitReader(nalData, offset, limit);
        int profileIdc = o.readBits(8);
        int constraintFlags = o.readBits(8);
        int levelIdc = o.readBits(8);
        int spsId = o.readUnsignedExpGolomb();
        int chromaFormatIdc = 1;
        // For these profile values the stream carries chroma format, bit depths and optional
        // scaling lists; other profiles keep chromaFormatIdc at 1.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
            chromaFormatIdc = o.readUnsignedExpGolomb();
            // Format 3 carries one extra flag bit, read and ignored.
            if (chromaFormatIdc == 3) {
                o.readBit();
                chromaFormatIdc = 3;
            }
            o.readUnsignedExpGolomb();
            o.readUnsignedExpGolomb();
            o.skipBit();
            if (o.readBit()) {
                // Format 3 has 12 scaling lists, others 8; the first 6 lists hold 16 entries and
                // the rest 64.
                int listCount = chromaFormatIdc != 3 ? 8 : 12;
                for (int i0 = 0; i0 < listCount; ++i0) {
                    if (o.readBit()) {
                        boolean smallList = i0 < 6;
                        int lastScale = 8;
                        int nextScale = 8;
                        int listSize = smallList ? 16 : 64;
                        for (int i3 = 0; i3 < listSize; ++i3) {
                            // Deltas are read only while nextScale is nonzero; after it reaches 0
                            // the rest of the list repeats lastScale. Example: lastScale 8, delta
                            // -8 gives (8 - 8 + 256) % 256 = 0, so no more deltas are read for
                            // that list.
                            if (nextScale != 0) {
                                int delta = o.readSignedExpGolomb();
                                nextScale = (lastScale + delta + 256) % 256;
                            }
                            lastScale = nextScale == 0 ? lastScale : nextScale;
                        }
                    }
                }
            }
        }
        o.readUnsignedExpGolomb();
        int picOrderCntType = o.readUnsignedExpGolomb();
        // Type 0 carries one more field, type 1 a flag, two signed offsets and a counted list;
        // other types read nothing here.
        if (picOrderCntType == 0) {
            o.readUnsignedExpGolomb();
        } else if (picOrderCntType == 1) {
            o.readBit();
            o.readSignedExpGolomb();
            o.readSignedExpGolomb();
            long cycleLength = o.readUnsignedExpGolomb();
            for (int i5 = 0; i5 < cycleLength; ++i5) {
                o.readUnsignedExpGolomb();
            }
        }
        o.readUnsignedExpGolomb();
        o.skipBit();
        // Sizes are stored in 16-pixel macroblocks, minus one.
        int widthInMbs = o.readUnsignedExpGolomb() + 1;
        int heightInMapUnits = o.readUnsignedExpGolomb() + 1;
        int frameMbsFlag = o.readBit() ? 1 : 0;
        // With the frame-only flag clear, frameMbsMul is 2: each map unit is two macroblocks high
        // and one extra flag follows.
        int frameMbsMul = 2 - frameMbsFlag;
        if (frameMbsFlag == 0) {
            o.skipBit();
        }
        int heightInMbs = heightInMapUnits * frameMbsMul;
        o.skipBit();
        // Example: width field 119 and height field 67 with the flag set give 120 * 16 = 1920 by
        // 68 * 16 = 1088.
        int frameWidth = widthInMbs * 16;
        int frameHeight = heightInMbs * 16;

        // Crop offsets count in chroma units: format 1 uses 2 across and 2 * frameMbsMul down;
        // format 0 uses 1 and frameMbsMul. Example: 1088 high, frame-only, format 1, bottom crop 4
        // gives 1088 - 4 * 2 = 1080.
        if (o.readBit()) {
            int cropLeft = o.readUnsignedExpGolomb();
            int cropRight = o.readUnsignedExpGolomb();
            int cropTop = o.readUnsignedExpGolomb();
            int cropBottom = o.readUnsignedExpGolomb();
            int cropUnitX = 1;
            int cropUnitY = frameMbsMul;
            if (chromaFormatIdc != 0) {
                int unitX = chromaFormatIdc == 3 ? 1 : 2;
                int subHeightC = chromaFormatIdc == 1 ? 2 : 1;
                cropUnitX = unitX;
                cropUnitY = frameMbsMul * subHeightC;
            }
            frameWidth -= (cropLeft + cropRight) * cropUnitX;
            frameHeight -= (cropTop + cropBottom) * cropUnitY;
        }

        // The ratio is read only when both the VUI bit and the ratio-present bit are set;
        // otherwise it stays 1.
        boolean sarPresentFlag = o.readBit();
        float pixelWidthHeightRatio = 1.0f;
        if (sarPresentFlag && o.readBit()) {
            int sarIndex = o.readBits(8);
            int sarMax = PIXEL_ASPECT_RATIOS.length;
            // Index 255 is followed by an explicit 16-bit width and height; a zero in either keeps
            // the ratio at 1.
            if (sarIndex == 255) {
                int sarWidth = o.readBits(16);
                int sarHeight = o.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                }
            } else if (sarIndex < sarMax) {
                pixelWidthHeightRatio = PIXEL_ASPECT_RATIOS[sarIndex];
            } else {
                LogHelper.warn("Unexpected aspect_ratio_idc value: ", sarIndex, "NalUnitUtil");
            }
        }

        return new SequenceParams(profileIdc, constraintFlags, levelIdc, spsId, frameWidth, frameHeight, pixelWidthHeightRatio);
    }

    /**
     * Returns the offset of the next 00 00 01 start code in [startOffset, endOffset), or endOffset
     * if none. A start code split with the previous chunk is found through prefixFlags and
     * reported before startOffset, e.g. startOffset - 3 when that chunk ended in 00 00 01. An
     * empty range returns at once without touching the flags.
     */
    public static int findNalEnd(byte[] bytes, int startOffset, int endOffset, boolean[] prefixFlags) {
        int length = endOffset - startOffset;
        Checks.checkArgument(length >= 0);
        if (length == 0) {
            return endOffset;
        } else if (prefixFlags[0]) {
            resetPrefixFlags(prefixFlags);
            return startOffset - 3;
        } else if (length > 1 && prefixFlags[1] && bytes[startOffset] == 1) {
            resetPrefixFlags(prefixFlags);
            return startOffset - 2;
        } else if (length > 2 && prefixFlags[2] && bytes[startOffset] == 0 && bytes[startOffset + 1] == 1) {
            resetPrefixFlags(prefixFlags);
            return startOffset - 1;
        } else {
            // The loop stops before the last byte, so a start code ending on it is not returned
            // here; it sets flag 0 and is reported on the next call.
            int limit = endOffset - 1;
            // Step three bytes at a time; step back when a start code may begin nearby.
            for (int index = startOffset + 2; index < limit; index += 3) {
                // Only a 0 or 1 byte can be part of a start code. Example: 5A 00 00 01 from 0:
                // index 2 holds 00 but no match ends there, so index goes to 0 and then 3, where
                // the match returns 1.
                if ((bytes[index] & 254) == 0) {
                    if (bytes[index - 2] == 0 && bytes[index - 1] == 0 && bytes[index] == 1) {
                        resetPrefixFlags(prefixFlags);
                        return index - 2;
                    }
                    index -= 2;
                }
            }

            // Record how this chunk ends for the next call; for chunks of one or two bytes the
            // earlier flags extend the match back into the previous chunk.
            prefixFlags[0] = length > 2 ? bytes[endOffset - 3] == 0 && bytes[endOffset - 2] == 0 && bytes[endOffset - 1] == 1 : length == 2 ? prefixFlags[2] && bytes[endOffset - 2] == 0 && bytes[endOffset - 1] == 1 : prefixFlags[1] && bytes[endOffset - 1] == 1;
            prefixFlags[1] = length > 1 ? bytes[endOffset - 2] == 0 && bytes[endOffset - 1] == 0 : prefixFlags[2] && bytes[endOffset - 1] == 0;
            prefixFlags[2] = bytes[endOffset - 1] == 0;
            return endOffset;
        }
    }

    /**
     * Removes the 03 of each 00 00 03 sequence in place and returns the new length; bytes past
     * that length are not cleared. Example: 00 00 03 01 with startLength 4 becomes 00 00 01 and
     * returns 3.
     */
    public static int unescapeNalUnit(byte[] bytes, int startLength) {
        synchronized (LOCK) {
            int position = 0;
            int scratchEscapeCount = 0;
            while (position < startLength) {
                // Find the next 0x00 0x00 0x03 emulation prevention sequence.
                while (true) {
                    // With fewer than three bytes left no sequence can start, so jump to the end.
                    if (position < startLength - 2) {
                        if (bytes[position] != 0 || bytes[position + 1] != 0 || bytes[position + 2] != 3) {
                            position++;
                            continue;
                        }
                    } else {
                        position = startLength;
                    }

                    if (position < startLength) {
                        int[] indices = escapeIndices;
                        int capacity = indices.length;
                        // Double the shared array when it is full.
                        if (capacity <= scratchEscapeCount) {
                            escapeIndices = Arrays.copyOf(indices, capacity + capacity);
                        }
                        escapeIndices[scratchEscapeCount] = position;
                        // Resume after the 03 byte, so the two zeros already matched are not
                        // counted again.
                        position += 3;
                        scratchEscapeCount++;
                    }
                    break;
                }
            }

            int unescapedLength = startLength - scratchEscapeCount;
            int startPosition = 0;
            int writePosition = 0;

            // Compact leftwards: copy each run before an escape, write its two zeros, and skip the
            // 03; writePosition trails startPosition, so each copy moves bytes over data already
            // read.
            for (int index = 0; index < scratchEscapeCount; ++index) {
                int copyLength = escapeIndices[index] - startPosition;
                System.arraycopy(bytes, startPosition, bytes, writePosition, copyLength);
                writePosition += copyLength;
                bytes[writePosition++] = 0;
                bytes[writePosition++] = 0;
                startPosition += copyLength + 3;
            }

            // Copy the tail after the last escape; its length is whatever remains of
            // unescapedLength.
            System.arraycopy(bytes, startPosition, bytes, writePosition, unescapedLength - writePosition);
            return unescapedLength;
        }
    }
}
