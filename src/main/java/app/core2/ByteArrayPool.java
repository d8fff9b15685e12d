/*
 * Keeps a small cache of spare byte arrays for reuse, capped at 4096 bytes in total. Each pooled
 * array sits in two lists: recycled, in arrival order, which picks what to evict, and bySize,
 * sorted by length, which hands out the smallest array that fits. Every method synchronizes on the
 * pool, so both lists and currentSize change together.
 */
package app.core2;

import java.util.ArrayList;
import java.util.Collections;

public final class ByteArrayPool {
    public static final SizeComparator SIZE_COMPARATOR = new SizeComparator();
    public final ArrayList recycled = new ArrayList();
    public final ArrayList bySize = new ArrayList(64);
    public int currentSize = 0;

    public final synchronized void recycle(byte[] bArr) {
        if (bArr != null) {
            int length = bArr.length;
            // Arrays longer than 4096 bytes are dropped, not pooled.
            if (length <= 4096) {
                this.recycled.add(bArr);
                int binarySearch = Collections.binarySearch(this.bySize, bArr, SIZE_COMPARATOR);
                if (binarySearch < 0) {
                    // A negative binarySearch result encodes the insertion point as -(point)-1.
                    // For example, -3 becomes index 2, which keeps bySize sorted by length.
                    binarySearch = (-binarySearch) - 1;
                }
                this.bySize.add(binarySearch, bArr);
                this.currentSize += length;
                trim();
            }
        }
    }

    public final synchronized byte[] getBuffer(int i) {
        for (int i2 = 0; i2 < this.bySize.size(); i2++) {
            byte[] bArr = (byte[]) this.bySize.get(i2);
            int length = bArr.length;
            // bySize is in ascending order, so the first fit is the smallest adequate array. The
            // caller may receive one longer than it asked for.
            if (length >= i) {
                this.currentSize -= length;
                this.bySize.remove(i2);
                this.recycled.remove(bArr);
                return bArr;
            }
        }
        // When nothing fits, a fresh array of exactly the requested size is returned and the pool
        // is unchanged.
        return new byte[i];
    }

    // Drops the oldest buffers until the pool holds at most 4096 bytes.
    public final synchronized void trim() {
        while (this.currentSize > 4096) {
            // Index 0 of recycled is the earliest array still pooled.
            byte[] bArr = (byte[]) this.recycled.remove(0);
            this.bySize.remove(bArr);
            this.currentSize -= bArr.length;
        }
    }
}
