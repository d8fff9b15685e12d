/*
 * Defines the events MainActivity's flow receives from ConnectionInfo: a catch-all, state
 * snapshots and statistics. PublicState is the one state shown here, carried as a State subtype.
 */
package connection

import assist.NetInterface
import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint

/** What [ConnectionInfo] emits on MainActivity's event flow. */
object StreamStateMachine {

    /**
     * A when over Event is exhaustive with three branches: Other, State and Statistic.
     */
    sealed class Event {
        /** Anything else. */
        object Other : Event()

        /**
         * Sealed, so its subclasses must sit in this package and module; PublicState below is one
         * of them.
         */
        sealed class State : Event()

        /**
         * Abstract rather than sealed, so a when over Statistic needs an else branch even with
         * both cases below handled.
         */
        abstract class Statistic : Event() {
            data class Clients(val clients: List<MjpegClient>) : Statistic()
            data class Traffic(val traffic: List<MjpegTrafficPoint>) : Statistic()
        }
    }
}

/** The stream's state as the screens see it. */
data class PublicState(
    val streaming: Boolean,
    val busy: Boolean,
    val waitingForCastPermission: Boolean,
    val interfaces: List<NetInterface>,
    val error: Throwable?,
) : StreamStateMachine.Event.State()
