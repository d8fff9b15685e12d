package sorting

import java.net.Inet4Address
import java.net.InetAddress

/** Orders addresses for display: IPv4 before IPv6, loopback last, then by text. */
class IpComparator : Comparator<InetAddress> {
    override fun compare(a: InetAddress, b: InetAddress): Int =
        compareValuesBy(a, b, { it.isLoopbackAddress }, { it !is Inet4Address }, { it.hostAddress })
}
