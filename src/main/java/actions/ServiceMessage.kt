/*
 * Defines the messages the stream side sends to the screens. The abstract base has no members of
 * its own; each subclass is a data class, so equality, hashing and copy come from its fields, and
 * two messages with equal fields compare equal.
 */
package actions

import assist.NetInterface
import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint

/**
 * What the browser stream tells the screens (through MainActivity.adLiveDataPublic and
 * MainActivity.tabEvents).
 */
abstract class ServiceMessage {

    /**
     * [streaming]: the web page is served; [busy]: the server is being started or stopped;
     * [waitingForCastPermission]: the screen-capture permission should be asked for; [interfaces]:
     * the addresses the page is served on; [error]: why the last start failed, if it did.
     */
    data class StateMessage(
        val streaming: Boolean,
        val busy: Boolean,
        val waitingForCastPermission: Boolean,
        val interfaces: List<NetInterface>,
        val error: Throwable?,
    ) : ServiceMessage()

    /**
     * Carries the list of connected clients; TrafficHistoryMessage below carries the traffic
     * points in the same way.
     */
    data class ClientsMessage(val clients: List<MjpegClient>) : ServiceMessage()

    data class TrafficHistoryMessage(val points: List<MjpegTrafficPoint>) : ServiceMessage()
}
