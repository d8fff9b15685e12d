/*
 * Logs the interstitial event, then moves from the player home screen to the supported devices
 * screen.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

class PlayerInterstitialAction2(private val fragment: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("player_interstitial")
        // The navigate call runs only while the controller is still on playerHomeFragment, so a
        // repeated trigger after leaving that screen does not try the action from the wrong
        // destination.
        if (fragment.findNavController().currentDestination?.id == R.id.playerHomeFragment
        ) {
            fragment.findNavController()
                .navigate(
                    R.id.action_playerHomeFragment_to_supportedDevicesFragment,
                    null
                )
        }
    }
}
