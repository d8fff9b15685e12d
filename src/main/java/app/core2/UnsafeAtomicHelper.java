/*
 * Provides the atomic field operations a future implementation needs, using sun.misc.Unsafe. Class
 * initialization obtains Unsafe, then records field offsets in AbstractFutureBase and Waiter. The
 * compare-and-swap, swap and put methods all act through those offsets. A missing field or a
 * failed privileged lookup surfaces as a RuntimeException during class setup.
 */
package app.core2;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {
   public static final Unsafe UNSAFE;
   public static final long EQ_W_OFFSET;
   public static final long EQ_X_OFFSET;
   public static final long DQ_B_OFFSET;
   public static final long EQ_V_OFFSET;
   public static final long DQ_A_OFFSET;

   static {
      Unsafe unsafe;
      try {
         // getUnsafe throws SecurityException for callers outside the boot class path, so the
         // fallback reads the instance by reflection.
         unsafe = Unsafe.getUnsafe();
      } catch (SecurityException securityException) {
         try {
            unsafe = AccessController.doPrivileged(new PrivilegedExceptionAction<Unsafe>() {
               @Override
               public final Unsafe run() throws IllegalAccessException {
                  // Scans Unsafe's declared fields for the first one whose value, read with a null
                  // receiver, is an Unsafe; finding none raises NoSuchFieldError.
                  for (Field field : Unsafe.class.getDeclaredFields()) {
                     field.setAccessible(true);
                     Class<Unsafe> type = Unsafe.class;
                     Object value = field.get(null);
                     if (type.isInstance(value)) {
                        return Unsafe.class.cast(value);
                     }
                  }
                  throw new NoSuchFieldError("the Unsafe");
               }
            });
         } catch (PrivilegedActionException e) {
            throw new RuntimeException("Could not initialize intrinsics", e.getCause());
         }
      }

      try {
         // The offsets depend on these exact field names, so renaming x, w or v in
         // AbstractFutureBase, or a or b in Waiter, makes class setup fail.
         EQ_X_OFFSET = unsafe.objectFieldOffset(AbstractFutureBase.class.getDeclaredField("x"));
         EQ_W_OFFSET = unsafe.objectFieldOffset(AbstractFutureBase.class.getDeclaredField("w"));
         EQ_V_OFFSET = unsafe.objectFieldOffset(AbstractFutureBase.class.getDeclaredField("v"));
         DQ_A_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
         DQ_B_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
         UNSAFE = unsafe;
      } catch (NoSuchFieldException e) {
         throw new RuntimeException(e);
      } catch (RuntimeException e) {
         throw e;
      }
   }

   @Override
   public final boolean casWaiters(AbstractFutureBase future, Waiter expected, Waiter update) {
      // Atomically replaces field x only if it still holds expected, and returns whether the swap
      // happened.
      return UnsafeCas.compareAndSwap(UNSAFE, future, EQ_X_OFFSET, expected, update);
   }

   @Override
   public final boolean casListeners(AbstractFutureBase future, Listener expected, Listener update) {
      return UnsafeCas.compareAndSwap(UNSAFE, future, EQ_W_OFFSET, expected, update);
   }

   @Override
   public final Waiter swapWaiters(AbstractFutureBase future) {
      // Loops reading x and trying to install the tombstone. It returns the previous value once
      // the swap succeeds, or returns the tombstone without writing if it was already there.
      Waiter tombstone = Waiter.TOMBSTONE;

      Waiter current;
      do {
         current = future.x;
         if (tombstone == current) {
            return current;
         }
      } while(!this.casWaiters(future, current, tombstone));

      return current;
   }

   @Override
   public final void putNext(Waiter waiter, Waiter next) {
      // Plain, non-volatile store of next into the waiter's field b.
      UNSAFE.putObject(waiter, DQ_B_OFFSET, next);
   }

   @Override
   public final boolean casValue(AbstractFutureBase future, Object expected, Object update) {
      return UnsafeCas.compareAndSwap(UNSAFE, future, EQ_V_OFFSET, expected, update);
   }

   @Override
   public final void putThread(Waiter waiter, Thread thread) {
      // Plain, non-volatile store of the thread into the waiter's field a.
      UNSAFE.putObject(waiter, DQ_A_OFFSET, thread);
   }

   @Override
   public final Listener swapListeners(AbstractFutureBase future) {
      Listener tombstone = Listener.TOMBSTONE;

      Listener current;
      do {
         // Same loop as swapWaiters, applied to the listener field w.
         current = future.w;
         if (tombstone == current) {
            return current;
         }
      } while(!UnsafeCas.compareAndSwap(UNSAFE, future, EQ_W_OFFSET, current, tombstone));

      return current;
   }
}
