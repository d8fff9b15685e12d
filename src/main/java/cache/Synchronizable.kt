package cache

/**
 * Represents a lock.
 */
interface Synchronizable {
    /**
     * Acquires the lock.
     */
    fun lock()

    /**
     * Releases the lock.
     */
    fun unlock()
}
