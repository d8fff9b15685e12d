/*
 * Adapts a Lock (a new ReentrantLock by default) to Synchronizable, passing lock and unlock
 * straight through to it.
 */
package cache

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockHandle(
    @JvmField val lock: Lock = ReentrantLock(),
) : Synchronizable {
    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
