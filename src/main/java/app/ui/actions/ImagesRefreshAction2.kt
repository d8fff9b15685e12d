package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagesFragment

/**
 * Delegates the back click to [ImagesFragment].
 */
class ImagesRefreshAction2(private val fragment: ImagesFragment) : () -> Unit {
    override fun invoke() {
                // Only forwards to the fragment's back handling, whatever the class name says.
                ImagesFragment.handleBackClick(fragment)
    }
}
