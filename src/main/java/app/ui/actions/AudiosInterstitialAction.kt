/*
 * Logs the audios interstitial event and pops the back stack only while the audios screen is
 * current. It always resets ConnectedDeviceState.retryCount to 0.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosInterstitialAction(private val f: AudiosFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("audios_interstitial")
        val nc = NavHostFragment.findNavController(f)
        val cur = nc.currentDestination
        if (cur != null && cur.id == R.id.audiosFragment) {
            NavHostFragment.findNavController(f).popBackStack()
        }
        // 0 matches none of the 1, 2 and 3 cases that MediaListGridClick checks.
        app.connect.ConnectedDeviceState.retryCount = 0
    }
}
