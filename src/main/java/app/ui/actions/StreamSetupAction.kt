/*
 * Wraps StreamFragment.setupStream as a no-argument callback that keeps the fragment and activity
 * it passes on when invoked.
 */
package app.ui.actions

import androidx.fragment.app.FragmentActivity
import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamSetupAction(private val fragment: StreamFragment, private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        StreamFragment.setupStream(fragment, activity)
    }
}
