/*
 * Exposes the stream fragment's activityManager call as a no-argument action, using the activity
 * supplied at construction.
 */
package app.ui.actions

import androidx.fragment.app.FragmentActivity
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

internal class StreamActivityAction(
    private val f: StreamFragment,
    private val activity: FragmentActivity
) : Function0<Unit> {
    override fun invoke() {
        f.activityManager(activity)
    }
}
