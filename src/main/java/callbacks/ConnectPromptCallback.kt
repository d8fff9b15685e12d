/*
 * A function object, so it passes wherever a plain callback is expected. Each invoke asks the
 * shared ServerController to start with the stored activity.
 */
package callbacks

import androidx.fragment.app.FragmentActivity
import app.server.ServerController

/**
 * Runs once the browser prompt's rewarded ad was watched: starts the stream server, as the prompt's
 * plain accept button does.
 */
class ConnectPromptCallback(
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        ServerController.Holder.instance.start(activity)
    }
}
