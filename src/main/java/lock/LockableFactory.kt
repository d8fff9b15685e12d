package lock

import locking.LockKey

/**
 * Builds one Lockable per LockKey, usable as a lambda.
 */
fun interface LockableFactory {

    /**
     * Creates a [Lockable] for the given key.
     *
     * @param key the [LockKey] to create the [Lockable] for
     */
    fun create(key: LockKey): Lockable
}
