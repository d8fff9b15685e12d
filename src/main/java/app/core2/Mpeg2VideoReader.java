/*
 * Parses an MPEG-2 video elementary stream. consume forwards every byte to the track output, then
 * scans for start codes. It collects the sequence header and its extension in nalBuffer until the
 * next start code, derives the format from them, and writes each picture's sample metadata when
 * the next picture or sequence header starts. When a caption reader is supplied, user data units
 * are gathered and passed to it with the current picture time. createTracks must run before
 * consume, and seek stores a time that the next picture adopts.
 */
package app.core2;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
    // frame rates indexed by the frame rate code minus one
    public static final double[] FRAME_RATES = {
            23.976023976023978, 24.0, 25.0, 29.97002997002997, 30.0, 50.0, 59.94005994005994, 60.0
    };
    /**
     * Carries partial start-code prefix matches between consume calls, so a start code split
     * across two buffers is still found.
     */
    public final boolean[] prefixFlags;
    public final NalBuffer nalBuffer;
    public final CaptionTrackBuilder seiReader;
    public final ParsableByteArray userDataBuffer;
    public final UserDataReader userDataReader;
    /**
     * Total bytes passed to consume since reset; together with lastPictureStart it gives each
     * sample's size.
     */
    public long bytesRead;
    public boolean firstPictureSeen;
    public long frameDurationUs;
    /**
     * Set by a group-of-pictures start code (184); the next emitted sample then gets flag 1.
     */
    public boolean gopHeaderSeen;
    public boolean hasFormat;
    public long lastPictureStart;
    public String trackId;
    public TrackOutput trackOutput;
    public boolean pendingPicture;
    /**
     * Time given by seek, or the unset marker; the next picture takes it as its time.
     */
    public long startTimeUs;
    public long pictureTimeUs;

    public Mpeg2VideoReader(CaptionTrackBuilder seiReader) {
        this.seiReader = seiReader;
        this.prefixFlags = new boolean[4];
        this.nalBuffer = new NalBuffer();
        if (seiReader != null) {
            this.userDataReader = new UserDataReader(178);
            this.userDataBuffer = new ParsableByteArray();
        } else {
            this.userDataReader = null;
            this.userDataBuffer = null;
        }
        // -9223372036854775807L marks a time as unset throughout this class.
        this.startTimeUs = -9223372036854775807L;
        this.pictureTimeUs = -9223372036854775807L;
    }

    @Override
    public final void consume(ParsableByteArray pb) {
        // createTracks must have run first, or this assertion fails.
        Assertions.checkStateNotNull(this.trackOutput);
        int currentPosition = pb.position;
        int limit = pb.limit;
        byte[] bytes = pb.data;
        // Bytes are counted and forwarded before scanning, so a sample's data is always written
        // before its metadata.
        this.bytesRead += (long) (limit - currentPosition);
        this.trackOutput.sampleData(pb, limit - currentPosition);
        int pos = currentPosition;
        while (true) {
            // Returns limit when no complete start code remains in the buffer.
            int startCodePos = NalUnitUtil.findNalUnit(bytes, pos, limit, this.prefixFlags);
            if (startCodePos == limit) {
                break;
            }
            // The byte after the three-byte 00 00 01 prefix is the start code value.
            int startCodeValue = pb.data[startCodePos + 3] & 0xFF;
            // Negative when the prefix began in the previous buffer. Its magnitude is the number
            // of prefix bytes already appended, which are trimmed from the buffers below.
            int length = startCodePos - currentPosition;
            if (!this.hasFormat) {
                if (length > 0) {
                    this.nalBuffer.append(bytes, currentPosition, startCodePos);
                }
                int bytesBeforeStart = length < 0 ? -length : 0;
                NalBuffer buffer = this.nalBuffer;
                boolean containedInvalidNal = false;
                // Sequence header (179) starts filling. The first following start code records the
                // extension position if it is an extension (181) and none was seen yet. Any other
                // start code stops filling and triggers format parsing.
                if (buffer.isFilling) {
                    buffer.length -= bytesBeforeStart;
                    if (buffer.sequenceExtensionPosition != 0 || startCodeValue != 181) {
                        buffer.isFilling = false;
                        containedInvalidNal = true;
                    } else {
                        buffer.sequenceExtensionPosition = buffer.length;
                        byte[] startCode = NalBuffer.START_CODE;
                        buffer.append(startCode, 0, 3);
                    }
                } else {
                    if (startCodeValue == 179) {
                        buffer.isFilling = true;
                    }
                    byte[] startCode = NalBuffer.START_CODE;
                    buffer.append(startCode, 0, 3);
                }
                if (containedInvalidNal) {
                    NalBuffer nalBuffer = this.nalBuffer;
                    String trackId = this.trackId;
                    Objects.requireNonNull(trackId);
                    int offset = nalBuffer.sequenceExtensionPosition;
                    byte[] sequenceHeaderData = Arrays.copyOf(nalBuffer.data, nalBuffer.length);
                    // Width is twelve bits from byte 4 and the top nibble of byte 5; height is the
                    // low nibble of byte 5 and byte 6. For example, bytes 2D 01 E0 give width
                    // 0x2D0 = 720 and height 0x1E0 = 480.
                    int width = (sequenceHeaderData[4] & 0xFF) << 4;
                    int aspectRatioCode = sequenceHeaderData[5] & 0xFF;
                    width |= aspectRatioCode >> 4;
                    int height = aspectRatioCode & 0x0F;
                    height = (height << 8) | (sequenceHeaderData[6] & 0xFF);
                    int ratio = sequenceHeaderData[7] & 0xF0;
                    float pixelWidthHeightRatio;
                    // The top nibble of byte 7 selects the display aspect: 2 is 4:3, 3 is 16:9 and
                    // 4 is 2.21:1. The pixel ratio is the display ratio times height over width,
                    // so 720x480 with code 2 gives 1920/2160 ≈ 0.889.
                    switch (ratio >> 4) {
                        case 2:
                            pixelWidthHeightRatio = (height * 4f) / (width * 3);
                            break;
                        case 3:
                            pixelWidthHeightRatio = (height * 16f) / (width * 9);
                            break;
                        case 4:
                            pixelWidthHeightRatio = (height * 121f) / (width * 100);
                            break;
                        default:
                            pixelWidthHeightRatio = 1.0f;
                            break;
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.id = trackId;
                    formatBuilder.sampleMimeType = "video/mpeg2";
                    formatBuilder.width = width;
                    formatBuilder.height = height;
                    formatBuilder.pixelWidthHeightRatio = pixelWidthHeightRatio;
                    formatBuilder.initializationData = Collections.singletonList(sequenceHeaderData);
                    Format format = new Format(formatBuilder);
                    // The low nibble of byte 7 is a one-based frame rate code; values outside 1 to
                    // 8 leave the duration at 0. The extension byte scales the rate by
                    // (n+1)/(d+1). For example, code 4 with no scaling gives 1000000/29.97 ≈ 33366
                    // µs.
                    int frameRateCodeIndex = (sequenceHeaderData[7] & 0x0F) - 1;
                    long frameDurationUs = 0;
                    if (frameRateCodeIndex >= 0 && frameRateCodeIndex < FRAME_RATES.length) {
                        double frameRate = FRAME_RATES[frameRateCodeIndex];
                        int extendedNumerator = (sequenceHeaderData[offset + 9] & 0x60) >> 5;
                        int extendedDenominator = sequenceHeaderData[offset + 9] & 0x1F;
                        if (extendedNumerator != extendedDenominator) {
                            frameRate *= (extendedNumerator + 1.0) / (extendedDenominator + 1);
                        }
                        frameDurationUs = (long) (1000000 / frameRate);
                    }
                    Pair<Format, Long> outputParams = Pair.create(format, frameDurationUs);
                    this.trackOutput.format(outputParams.first);
                    this.frameDurationUs = outputParams.second;
                    // hasFormat stays true, so the format is derived and sent only once per
                    // reader.
                    this.hasFormat = true;
                }
            }
            if (this.userDataReader != null) {
                int bytesBeforeStart = length > 0 ? 0 : -length;
                if (length > 0) {
                    this.userDataReader.appendToNalUnit(bytes, currentPosition, startCodePos);
                }
                // When a user data unit has just ended, it is unescaped in place and handed to the
                // caption reader with the time of the current picture.
                if (this.userDataReader.endNalUnit(bytesBeforeStart)) {
                    UserDataReader reader = this.userDataReader;
                    int unescapedLength = NalUnitUtil.unescapeStream(reader.nalData, reader.nalLength);
                    ParsableByteArray userDataBuffer = this.userDataBuffer;
                    byte[] dataArray = this.userDataReader.nalData;
                    int limitInts = Util.SDK_INT;
                    userDataBuffer.reset(dataArray, unescapedLength);
                    this.seiReader.parseSeiMessage(this.pictureTimeUs, this.userDataBuffer);
                }
                if (startCodeValue == 178 && pb.data[startCodePos + 2] == 1) {
                    this.userDataReader.startNalUnit(startCodeValue);
                }
            }
            // A picture start (0) or sequence header (179) ends the pending picture. With
            // lastPictureStart 1000, bytesRead 5000 and 200 bytes past this start code, the sample
            // size is 3800 with offset 200.
            if (startCodeValue == 0 || startCodeValue == 179) {
                int bytesWrittenPastStartCode = limit - startCodePos;
                if (this.pendingPicture && this.hasFormat) {
                    long pictureTimeUs = this.pictureTimeUs;
                    if (pictureTimeUs != -9223372036854775807L) {
                        int flags = this.gopHeaderSeen ? 1 : 0;
                        int size = (int) (this.bytesRead - this.lastPictureStart) - bytesWrittenPastStartCode;
                        this.trackOutput.sampleMetadata(pictureTimeUs, flags, size, bytesWrittenPastStartCode, null);
                    }
                }
                // The new sample takes the seek time if one is set, otherwise the previous time
                // plus the frame duration. For example, 100000 plus 33366 gives 133366. With no
                // earlier time it stays unset and no metadata is written.
                if (!this.firstPictureSeen || this.pendingPicture) {
                    this.lastPictureStart = this.bytesRead - bytesWrittenPastStartCode;
                    long pictureTimeUs = this.startTimeUs;
                    if (pictureTimeUs == -9223372036854775807L) {
                        pictureTimeUs = this.pictureTimeUs != -9223372036854775807L ? this.pictureTimeUs + this.frameDurationUs : -9223372036854775807L;
                    }
                    this.pictureTimeUs = pictureTimeUs;
                    this.gopHeaderSeen = false;
                    this.startTimeUs = -9223372036854775807L;
                    this.firstPictureSeen = true;
                }
                // Only a picture start code marks a picture as pending; a sequence header alone
                // does not.
                this.pendingPicture = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                this.gopHeaderSeen = true;
            }
            currentPosition = startCodePos + 3;
            pos = currentPosition;
        }
        // Bytes after the last start code are kept so the next call can continue the open unit.
        if (!this.hasFormat) {
            this.nalBuffer.append(bytes, currentPosition, limit);
        }
        if (this.userDataReader != null) {
            this.userDataReader.appendToNalUnit(bytes, currentPosition, limit);
        }
    }

    @Override
    public final void reset() {
        // Clears scan and timing state. The format, track output, frame duration and hasFormat
        // survive a reset, so the format is not sent again.
        NalUnitUtil.clearPrefixFlags(this.prefixFlags);
        NalBuffer nalBuffer = this.nalBuffer;
        nalBuffer.isFilling = false;
        nalBuffer.length = 0;
        nalBuffer.sequenceExtensionPosition = 0;
        UserDataReader userDataReader = this.userDataReader;
        if (userDataReader != null) {
            userDataReader.reset();
        }
        this.bytesRead = 0L;
        this.firstPictureSeen = false;
        this.startTimeUs = -9223372036854775807L;
        this.pictureTimeUs = -9223372036854775807L;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        // generateNewId must come before getFullId and getId, or they throw IllegalStateException.
        idGenerator.generateNewId();
        this.trackId = idGenerator.getFullId();
        this.trackOutput = extractorOutput.track(idGenerator.getId(), 2);
        CaptionTrackBuilder seiReader = this.seiReader;
        if (seiReader != null) {
            seiReader.initTracks(extractorOutput, idGenerator);
        }
    }

    /**
     * Nothing is buffered outside consume, so there is nothing to flush here.
     */
    @Override
    public final void flush() {}

    @Override
    public final void seek(long timeUs, int flags) {
        // Only stores the time; it takes effect at the next picture boundary.
        this.startTimeUs = timeUs;
    }
}
