/*
 * Turns a nullable host address into URL form, with null giving an empty string.
 */
package network

/**
 * An address as it goes into a URL: IPv6 in brackets without its zone ("[fe80::1]"), IPv4 as it is.
 */
fun String?.formatAsIpv4String(): String {
    val address = this ?: return ""
    // A colon marks IPv6, so "fe80::1%2" gives "[fe80::1]".
    return if (address.contains(':')) "[" + address.substringBefore('%') + "]" else address
}
