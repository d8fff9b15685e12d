/*
 * Invoking this action only calls the fragment's onBack.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.MediaListFragment

class MediaListRefreshAction(private val f: MediaListFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        f.onBack()
    }
}
