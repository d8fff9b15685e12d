/*
 * Pairs a possibly null ConnectableDevice with name, model and IP strings and a mutable connected
 * flag.
 */
package app.model

import com.connectsdk.device.ConnectableDevice

data class DeviceItem(
    val device: ConnectableDevice?,
    val deviceName: String,
    var modelName: String,
    var isConnected: Boolean = false,
    var ipAddress: String
)
