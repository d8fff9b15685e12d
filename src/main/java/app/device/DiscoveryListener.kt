/*
 * Receives Connect SDK discovery callbacks and turns each added or updated ConnectableDevice into
 * a DeviceItem for the repository. Removals and discovery failures are only logged.
 */
package app.device

import android.util.Log
import app.model.DeviceItem
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

/**
 * Hands every device discovery finds (or finds again) to the repository: the device's name, its
 * kind (Chromecast, Roku, FireTV, AirPlay, DLNA) as the model name, and its address.
 */
class DiscoveryListener(private val repository: DeviceRepository) : DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
        repository.addDevice(toItem(device))
    }

    /**
     * An update sends another item for a device already sent, so collectors see the same device
     * more than once.
     */
    override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
        repository.addDevice(toItem(device))
    }

    /**
     * Nothing reaches the repository here, so collectors are not told that a device has gone.
     */
    override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
        Log.d("DEVICES_LOG", "onDeviceRemoved: ${device.friendlyName}")
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
        Log.w("DEVICES_LOG", "onDiscoveryFailed: ${error.message}")
    }

    /**
     * A null name, service id or address becomes an empty string, so DeviceItem always gets
     * non-null text. The connection flag is read at the moment of the callback.
     */
    private fun toItem(device: ConnectableDevice) = DeviceItem(
        device,
        device.friendlyName ?: "",
        device.serviceId ?: "",
        device.isConnected,
        device.ipAddress ?: ""
    )
}
