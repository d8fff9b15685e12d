/*
 * Holds a front and a back buffer slot with an active flag, a last time and a count; readiness is
 * taken from the front slot only.
 */
package app.core2;

public final class DoubleBufferState {
   public BufferSlot front = new BufferSlot();
   public BufferSlot back = new BufferSlot();
   public boolean isActive;
   public long lastTimeUs = -9223372036854775807L;
   public int count;

   public final boolean isReady() {
      return this.front.isReady();
   }
}
