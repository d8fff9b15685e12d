/*
 * Passes the refresh tap to AudiosFragment.onBackClicked for the same fragment.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.AudiosFragment

class AudiosRefreshAction(
    val this_: AudiosFragment
) : () -> Unit {
    override fun invoke() {
        AudiosFragment.onBackClicked(this_)

    }
}
