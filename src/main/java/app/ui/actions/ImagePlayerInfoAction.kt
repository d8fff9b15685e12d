/*
 * Runs the fragment's handleBackClick when invoked and does nothing else.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew

class ImagePlayerInfoAction(private val f: ImagePlayerFragmentNew) : () -> Unit {
    override fun invoke(): kotlin.Unit {
        // delegate to fragment helper
        f.handleBackClick()
        return kotlin.Unit
    }
}
