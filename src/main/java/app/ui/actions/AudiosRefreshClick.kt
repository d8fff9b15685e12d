/*
 * Logs the refresh event and asks filesViewModel to fetch audios again. The fetch is skipped when
 * the fragment has no activity or no view model.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosRefreshClick(private val f: AudiosFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.logEvent("audios_screen_refresh_btn_clk")
        val activity = f.activity
        if (activity != null) {
            f.filesViewModel?.fetchAudios(activity)
        }
    }
}
