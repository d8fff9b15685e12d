/*
 * Compare-and-set on an object field through Unsafe; it retries while the field still holds
 * expected and returns false once a different value is seen.
 */
package app.util;

import sun.misc.Unsafe;

public final class UnsafeUtils {
    public static boolean compareAndSetObject(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
            if (unsafe.getObject(target, offset) != expected) {
                return false;
            }
        }
    }
}
