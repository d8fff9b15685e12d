package app.ui.actions

import app.ads.InterstitialHelper
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment

/**
 * Leaves the audio player through an interstitial and hands the back handling to AudioPlayerStopAction.
 */
class AudioPlayerBackAction(private val fragment: AudioPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.logEvent("audio_player_bck_clk")
        // Marked not visible before the interstitial so the fragment stops acting as the visible
        // screen.
        fragment.isVisibleToUser = false
        fragment.activity?.let {
            InterstitialHelper.showAndLoadInterstitial(
                    it, AudioPlayerStopAction(
                    fragment
            )
            )
        }
    }
}
