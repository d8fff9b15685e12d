/*
 * Found may carry a null item; Idle and Loading are single objects, while Found compares equal by
 * its item.
 */
package state

import app.model.DeviceItem

/**
 * The device search as DeviceViewModel publishes it: nothing asked yet, searching, or one device
 * found (each found device is published on its own).
 */
sealed class DeviceState {
    object Idle : DeviceState()
    object Loading : DeviceState()
    data class Found(val item: DeviceItem?) : DeviceState()
}
