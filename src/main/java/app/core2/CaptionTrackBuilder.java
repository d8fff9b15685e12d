/*
 * Creates one caption output per configured format, then feeds matching SEI payloads to those
 * outputs. initTracks must run before parseSeiMessage, because until then captionTracks holds only
 * nulls. Both arrays are indexed in the order of the format list.
 */
package app.core2;

import java.util.List;

/**
 * `CaptionTrackBuilder`
 * Handles SEI messages containing CEA-608/708 caption data and writes them to caption tracks.
 */
public final class CaptionTrackBuilder {

    public final List<MediaFormat> captionTrackFormats;

    public final SampleOutput[] captionTracks;

    /**
     * Construct outputs to consume closed caption tracks according to {@code #captionTrackFormats}.
     *
     * @param trackerOutputs one caption format per track to create
     */
    public CaptionTrackBuilder(final List<MediaFormat> trackerOutputs) {

        this.captionTrackFormats = trackerOutputs;
        this.captionTracks       = new SampleOutput[trackerOutputs.size()];
    }

    /**
     * Parse SEI from {@code dtsLb} and pass caption data on to the caption tracks.
     */
    public final void parseSeiMessage(
            final long lastDuration,
            final ByteParser dtsLb) {
        // Nine bytes are needed for two four-byte ints and one unsigned byte. The three reads
        // advance dtsLb even when the values do not match.
        if (dtsLb.limit - dtsLb.position < 9) {
            return;
        }
        int sh  = dtsLb.readInt();
        int blk = dtsLb.readInt();

        final int futureGopSettings = dtsLb.readUnsignedByte();
        // All three header values must match exactly; otherwise the payload is skipped without
        // error.
        if (sh == 434 && blk == 1195456820 && futureGopSettings == 3) {
            media.MediaHelpers.consumeCaptions(lastDuration, dtsLb, this.captionTracks);
        }

    }

    /**
     * Creates one caption track output per configured format.
     */
    public final void initTracks(final TrackOutputProvider dto, final TrackIdGenerator lp) {

        for (int rpm = 0; rpm < this.captionTracks.length; rpm++) {
            // next() is called before trackId() and formatId(), so each caption track gets fresh
            // identifiers.
            lp.next();
            final SampleOutput output = dto.track(lp.trackId(), 3);

            final MediaFormat krot  = this.captionTrackFormats.get(rpm);
            final String      cebub = krot.sampleMimeType;
            // Any mime type other than the two caption types throws here, before a format is set
            // on that output.
            Checks.checkArgument("application/cea-608".equals(cebub) || "application/cea-708".equals(cebub),
                    "Invalid closed caption mime type provided: ".concat(String.valueOf(cebub)));

            final RegisterDataExporterArgs stpuextd;
            (stpuextd = new RegisterDataExporterArgs()).id = lp.formatId();
            stpuextd.sampleMimeType = cebub;
            stpuextd.selectionFlags = krot.selectionFlags;
            stpuextd.language = krot.language;
            stpuextd.accessibilityChannel = krot.accessibilityChannel;
            stpuextd.initializationData = krot.initializationData;
            output.format(new MediaFormat(stpuextd));
            this.captionTracks[rpm] = output;
        }
    }
}
