package app.ui.actions

import actions.ServiceMessage
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

/**
 * Coroutine body launched from [StreamFragment] initServiceMessage; hands the data message to the fragment.
 */
class StreamServiceMessageCoroutine(
    private val fragment: StreamFragment,
    private val serviceMessage: ServiceMessage?,
) {
    suspend fun invokeSuspend() {
                    // The cast throws if the message is null or not a state message, so it must
                    // only be launched with a state message.
                    fragment.handleServiceMessage(serviceMessage as ServiceMessage.StateMessage)

    }
}
