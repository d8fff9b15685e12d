/*
 * Callback that simply reloads the stream fragment's stream when invoked.
 */
package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.StreamFragment

class StreamReloadAction(
    private val streamFragment: StreamFragment
) : () -> Unit {
    override fun invoke() {
        streamFragment.reloadStream()
    }
}
