/*
 * Answers seek requests from the index's seek table of sample times and byte offsets. It returns
 * the entry found for the requested time and, unless that entry matches exactly or is the last
 * one, the entry after it.
 */
package app.core2;

/** A {@link SeekMap} implementation based on a {@link RegistrarListener}. */
public final class IndexSeekMap implements SeekMap {

  public final RegistrarListener index;
  public final long timeOffsetUs;

  public IndexSeekMap(RegistrarListener index, long timeOffsetUs) {
    this.index = index;
    this.timeOffsetUs = timeOffsetUs;
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public TypedPair seekPoints(long timeUs) {
    Checks.checkNotNull(index.seekTable);
    TaskRunner2 positions = index.seekTable;
    long[] timesUs = (long[]) positions.first;
    long[] offsets = (long[]) positions.second;
    // The request is converted to the index timescale before the search; a result of -1 is treated
    // as time 0 and offset 0.
    int targetSampleIndex = Util.binarySearchFloor(timesUs, index.toTimescale(timeUs), false);
    long firstSampleOffset = targetSampleIndex == -1 ? 0 : offsets[targetSampleIndex];
    long firstTimeUs = targetSampleIndex == -1 ? 0 : timesUs[targetSampleIndex];
    long timescale = index.timescale;
    // Converts the table time to microseconds; for example, with timescale 90000 a table time of
    // 180000 becomes 2000000.
    firstTimeUs = firstTimeUs * 1000000L / timescale;
    // timeOffsetUs is added to the byte offset, not to the time.
    ImageCropCoroutine secondSeekPoint = new ImageCropCoroutine(firstTimeUs, firstSampleOffset + timeOffsetUs);
    // Returning one point here also keeps index plus one from being read past the end of the
    // table.
    if (firstTimeUs == timeUs || targetSampleIndex == timesUs.length - 1) {
      return new TypedPair(secondSeekPoint, secondSeekPoint);
    } else {
      long firstOffset = offsets[targetSampleIndex + 1];
      long secondTimeUs = timesUs[targetSampleIndex + 1] * 1000000L / timescale;
      return new TypedPair(
          secondSeekPoint, new ImageCropCoroutine(secondTimeUs, firstOffset + timeOffsetUs));
    }
  }

  @Override
  public long durationUs() {
    return index.durationUs();
  }
}
