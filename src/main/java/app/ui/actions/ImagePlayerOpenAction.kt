/*
 * Forwards the call to the class-level ImagePlayerFragment.handleBackClick for the bound fragment.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment

class ImagePlayerOpenAction(private val fragment: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
        ImagePlayerFragment.handleBackClick(fragment)
    }
}
