package app.ui.actions

import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment
import navigation.onlySafeOnClick

class StreamAppSettingsAction(val this_: StreamFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("stream_interstitial")

            // Navigates only while the current destination still knows this action.
            this_.onlySafeOnClick(R.id.action_streamFragment_to_appSettingsFragment)
    }
}
