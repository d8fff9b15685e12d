package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.FilesListFragment

internal class FilesListRefreshAction(private val f: FilesListFragment) : Function0<Unit> {
    /**
     * Refreshing here reuses the back-press handling instead of reloading the list.
     */
    override fun invoke() {
        FilesListFragment.handleBackPress(f)
    }
}
