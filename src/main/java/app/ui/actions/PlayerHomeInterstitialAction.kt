/*
 * Logs the player_interstitial event and opens app settings from the player home screen. It
 * navigates only while that screen is the current destination, so a repeated call does nothing.
 */
package app.ui.actions

import androidx.navigation.fragment.findNavController
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

class PlayerHomeInterstitialAction(val this_: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
        this_.logEvent("player_interstitial")

        if (this_.findNavController().currentDestination?.id == R.id.playerHomeFragment)
            this_.findNavController()
                .navigate(R.id.action_playerHomeFragment_to_appSettingsFragment3)

    }
}
