/*
 * Logs player_interstitial, then opens the disconnect dialog through the class-level
 * PlayerHomeFragment.showDisconnectDialog.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

class PlayerHomeInterstitialAction2(private val fragment: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("player_interstitial")
        PlayerHomeFragment.showDisconnectDialog(fragment)
    }
}
