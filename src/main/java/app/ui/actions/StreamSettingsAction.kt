package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

/**
 * Opens settings from the stream screen; the logged event name is shared with
 * StreamInterstitialAction.
 */
class StreamSettingsAction(private val fragment: StreamFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("stream_interstitial")
        // Navigates without a destination check, so a repeated tap after leaving the stream screen
        // may throw.
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.action_streamFragment_to_settingsFragment, null)
    }
}
