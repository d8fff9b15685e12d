/*
 * Does the same as PlayerHomeInterstitialAction2: it logs player_interstitial and calls
 * PlayerHomeFragment.showDisconnectDialog.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

class PlayerHomeInterstitialAltAction(private val fragment: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("player_interstitial")
        PlayerHomeFragment.showDisconnectDialog(fragment)
    }
}
