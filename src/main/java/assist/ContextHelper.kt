/*
 * Walks every network interface and keeps the addresses that pass the network switches, naming
 * each by its display name. An enumeration failure yields an empty list, and an interface whose
 * state can't be read is skipped.
 */
package assist

import android.content.Context
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/** One address of a network interface the web server listens on. */
data class NetInterface(val name: String, val address: InetAddress)

/**
 * Finds the addresses the browser stream is served on, as the network settings choose them.
 */
class ContextHelper(private val context: Context) {

    fun getNetInterfaces(
        useWifiOnly: Boolean,
        enableIPv6: Boolean,
        enableLocalHost: Boolean,
        localHostOnly: Boolean,
    ): List<NetInterface> {
        val result = ArrayList<NetInterface>()
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        for (networkInterface in interfaces) {
            val up = try { networkInterface.isUp } catch (e: Exception) { false }
            if (!up) continue
            val loopback = networkInterface.isLoopback
            if (loopback && !enableLocalHost) continue
            // With both localhost switches on, only loopback survives, e.g. lo is kept and wlan0
            // dropped.
            if (!loopback && enableLocalHost && localHostOnly) continue
            // Wi-Fi-only matches by name prefix, so wlan0 passes while rmnet0 is skipped; loopback
            // is exempt.
            if (!loopback && useWifiOnly && WIFI_NAMES.none { networkInterface.name.startsWith(it) }) continue
            for (address in networkInterface.inetAddresses.toList()) {
                val usable = when (address) {
                    is Inet4Address -> true
                    is Inet6Address -> enableIPv6 && !address.isLinkLocalAddress
                    else -> false
                }
                if (usable) result.add(NetInterface(networkInterface.displayName ?: networkInterface.name, address))
            }
        }
        return result
    }

    private companion object {
        /** Wi-Fi and Wi-Fi hotspot interfaces. */
        val WIFI_NAMES = listOf("wlan", "ap", "swlan", "softap")
    }
}
