/*
 * Refresh click that only delegates to the fragment's handleBackPress.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.VideosFragment

class VideosRefreshClick(private val fragment: VideosFragment):()->Unit {
    override fun invoke() { fragment.handleBackPress() }
}
