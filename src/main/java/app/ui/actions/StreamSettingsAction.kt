package app.ui.actions

import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import navigation.onlySafeOnClick

/**
 * Opens settings from the stream screen; the logged event name is shared with
 * StreamInterstitialAction.
 */
class StreamSettingsAction(private val fragment: StreamFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("stream_interstitial")
        // Navigates only while the current destination still knows this action.
        fragment.onlySafeOnClick(R.id.action_streamFragment_to_settingsFragment)
    }
}
