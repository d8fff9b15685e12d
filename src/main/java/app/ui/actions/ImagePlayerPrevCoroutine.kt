/*
 * Runs the previous-image step on the main dispatcher, because that step changes the ViewPager and
 * shows a Toast.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImagePlayerPrevCoroutine(fragment2: ImagePlayerFragment) {
    withContext(Dispatchers.Main) {
        ImagePlayerPrevStepCoroutine(fragment2)
    }
}
