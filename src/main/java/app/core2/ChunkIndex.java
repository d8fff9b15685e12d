/*
 * Seek map over parallel per-chunk arrays of sizes, byte offsets, durations and start times, all
 * indexed alike. The constructor takes the length from sizes and derives the total duration from
 * the last chunk. getSeekPoints maps a time to the chunk start found by the floor search and, when
 * needed, to the next chunk start.
 */
package app.core2;

import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
   public final long durationUs;
   public final long[] durationsUs;
   public final int[] sizes;
   public final long[] timesUs;
   public final int length;
   public final long[] offsets;

   public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
      this.sizes = sizes;
      this.offsets = offsets;
      this.durationsUs = durationsUs;
      this.timesUs = timesUs;
      int count = sizes.length;
      this.length = count;
      // Total duration is the last start plus its duration: starts {0, 1000, 2000} and durations
      // {1000, 1000, 500} give 2500. With no chunks it is 0.
      if (count > 0) {
         int last = count - 1;
         this.durationUs = durationsUs[last] + timesUs[last];
      } else {
         this.durationUs = 0L;
      }
   }

   @Override
   public final long getDurationUs() {
      return this.durationUs;
   }

   @Override
   public final TypedPair getSeekPoints(long timeUs) {
      int index = Util.binarySearchFloor(this.timesUs, timeUs, true);
      long pointTimeUs = this.timesUs[index];
      SeekPoint seekPoint = new SeekPoint(pointTimeUs, this.offsets[index]);
      // A second point is added only when the time falls inside a chunk that has a successor. For
      // 1500 landing on index 1 (start 1000), the pair is 1000 and 2000. An exact hit or the last
      // chunk returns the same point twice.
      if (pointTimeUs < timeUs && index != this.length - 1) {
         int next = index + 1;
         SeekPoint nextPoint = new SeekPoint(this.timesUs[next], this.offsets[next]);
         return new TypedPair(seekPoint, nextPoint);
      }
      return new TypedPair(seekPoint, seekPoint);
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final String toString() {
      int count = this.length;
      String sizesText = Arrays.toString(this.sizes);
      String offsetsText = Arrays.toString(this.offsets);
      String timesText = Arrays.toString(this.timesUs);
      String durationsText = Arrays.toString(this.durationsUs);
      StringBuilder builder = new StringBuilder();
      builder.append("ChunkIndex(length=");
      builder.append(count);
      builder.append(", sizes=");
      builder.append(sizesText);
      builder.append(", offsets=");
      strings.Appender.appendAll(builder, offsetsText, ", timeUs=", timesText, ", durationsUs=");
      return androidx.activity.e_2.a(builder, durationsText, ")");
   }
}
