/*
 * Logs the stream interstitial event and opens the supported devices screen. The guard asks the
 * current destination for the action instead of comparing destination ids.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamSupportedDevicesAction(val this_: StreamFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("stream_interstitial")

            // Navigate only while the current destination still knows this action.
            val navController = this_.findNavController()
            // getAction also searches the parent graphs; a null destination or an unknown action
            // yields null, and no navigation happens.
            if (navController.currentDestination
                    ?.getAction(R.id.action_streamFragment_to_supportedDevicesFragment) != null) {
                navController.navigate(R.id.action_streamFragment_to_supportedDevicesFragment)
            }
    }
}
