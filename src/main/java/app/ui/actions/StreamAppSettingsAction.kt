package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamAppSettingsAction(val this_: StreamFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("stream_interstitial")

            this_.findNavController()
                .navigate(R.id.action_streamFragment_to_appSettingsFragment)
    }
}
