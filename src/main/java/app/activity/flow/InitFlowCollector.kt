/*
 * Routes each event from the stream state machine to the main activity's shared holders. A public
 * state becomes a StateMessage posted to adLiveDataPublic, and client or traffic statistics become
 * messages assigned to tabEvents. Any other event is dropped, including state events that are not
 * PublicState.
 */
package app.activity.flow

import android.util.Log
import com.beldato.screencastforandroid.ui.activity.MainActivity
import actions.ServiceMessage
import connection.PublicState
import connection.StreamStateMachine

suspend fun collectInitFlow(event: StreamStateMachine.Event) {
    when (event) {
        is StreamStateMachine.Event.Other ->  Unit
        is StreamStateMachine.Event.State -> when (event) {
            is PublicState -> {
                Log.d("stream_tag", "initFlow: public")
                // postValue hands the message to the main thread, so this call does not have to
                // run there.
                MainActivity.adLiveDataPublic.postValue(
                    ServiceMessage.StateMessage(
                        event.streaming,
                        event.busy,
                        event.waitingForCastPermission,
                        event.interfaces,
                        event.error
                    )
                )
            }
        }
        is StreamStateMachine.Event.Statistic -> {
            // Each of the two when blocks matches one statistic subtype, so a statistic that is
            // neither Clients nor Traffic changes nothing.
            when (event) {
                is StreamStateMachine.Event.Statistic.Clients -> {
                    Log.d("stream_tags", "initFlow: ${ServiceMessage.ClientsMessage(event.clients)}")
                    MainActivity.tabEvents.value = ServiceMessage.ClientsMessage((event.clients))
                }
            }
            when (event) {
                is StreamStateMachine.Event.Statistic.Traffic -> {
                    Log.d("stream_tags", "initFlow: ${ServiceMessage.TrafficHistoryMessage(event.traffic)}")
                    MainActivity.tabEvents.value = ServiceMessage.TrafficHistoryMessage((event.traffic))
                }

            }
        }
    }
}
