/*
 * Carries discovered devices to collectors as a hot stream: addDevice pushes one item, and
 * devicesFlow exposes the same stream read-only.
 */
package app.device

import app.model.DeviceItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The devices discovery reports, one item per report, for DeviceViewModel to publish. One
 * instance serves the whole app.
 */
class DeviceRepository {
    /**
     * There is no replay, so an item emitted while nobody collects is lost. Up to 64 items can
     * wait for a slow collector.
     */
    private val devices = MutableSharedFlow<DeviceItem?>(extraBufferCapacity = 64)
    val devicesFlow: SharedFlow<DeviceItem?> = devices.asSharedFlow()

    fun addDevice(item: DeviceItem?) {
        // tryEmit never suspends, and its result is ignored. When the 64 buffered slots are full,
        // the item is not delivered.
        devices.tryEmit(item)
    }
}
