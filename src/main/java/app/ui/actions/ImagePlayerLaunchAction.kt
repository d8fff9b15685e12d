/*
 * Runs ImagePlayerPrevCoroutine(this_) in a new coroutine on the IO dispatcher, so invoke returns
 * at once without waiting for it.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("LocalVariableName")
class ImagePlayerLaunchAction(val this_: ImagePlayerFragment) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch { ImagePlayerPrevCoroutine(this_) }
    }
}
