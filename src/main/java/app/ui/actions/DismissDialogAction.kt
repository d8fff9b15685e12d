package app.ui.actions

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment

/**
 * Dismisses the disconnect dialog of [PlayerHomeFragment], if shown.
 */
class DismissDialogAction(private val fragment: PlayerHomeFragment) : () -> Unit {
    override fun invoke() {
                    // Safe to call when no dialog exists; the null check skips it.
                    fragment. disconnectDialog?.dismiss()

    }
}
