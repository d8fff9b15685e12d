/*
 * Logs the interstitial event and pops the player home screen off the back stack. It does this
 * only while that screen is the current destination, so a late or repeated call leaves another
 * screen untouched.
 */
package app.ui.actions

import androidx.navigation.fragment.NavHostFragment
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

internal class PlayerInterstitialAction(private val f: PlayerHomeFragment) : Function0<Unit> {
    override fun invoke() {
        f. logEvent("player_interstitial")
        val currentDestination = NavHostFragment.findNavController(f).currentDestination
        if (currentDestination != null && currentDestination.id == R.id.playerHomeFragment) {
            NavHostFragment.findNavController(f).popBackStack()
        }
    }
}
