/*
 * Mutable pair of a long timestamp and a byte array; the constructor stores the given array
 * reference without copying it.
 */
package app.report;

public final class TimestampedBlob {
        public long timestamp;

        public byte[] data;

        public TimestampedBlob(long timestamp, byte[] data){
            this.timestamp = timestamp;
            this.data = data;
        }
}
