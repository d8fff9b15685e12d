/*
 * Logs the stream interstitial event, then pops back only while streamFragment is still current,
 * leaving any newer screen alone.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamInterstitialAction(private val fragment: StreamFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("stream_interstitial")
        if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.streamFragment)
            NavHostFragment.findNavController(fragment).popBackStack()
    }
}
