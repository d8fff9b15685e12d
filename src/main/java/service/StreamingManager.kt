/*
 * Holds one shared stream state: code in the same module writes the mutable flow, while others get
 * only a read-only view of it.
 */
package service

import actions.ServiceMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The browser stream's latest state, for screens that collect it as a flow. */
object StreamingManager {
    /**
     * Value before any update: three false flags, an empty list and null.
     */
    internal val state = MutableStateFlow(ServiceMessage.StateMessage(false, false, false, emptyList(), null))
    val streaming: StateFlow<ServiceMessage.StateMessage> = state
}
