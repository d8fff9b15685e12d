/*
 * A Handle that can be locked, and returns a LockKey when locked.
 */
package lock

import handles.Handle
import locking.LockKey

interface Lockable : Handle {
    fun lock(): LockKey
}
