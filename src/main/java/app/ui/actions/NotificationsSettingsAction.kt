package app.ui.actions

import android.content.ActivityNotFoundException
import app.ui.dialogs.AppDialog
import app.util.Logger
import com.beldato.screencastforandroid.ui.fragments.NotificationsFragment

/**
 * Dialog callback that opens the system settings screen; the dialog argument is unused.
 */
class NotificationsSettingsAction(
    private val fragment: NotificationsFragment,
    private val dialogInfo: AppDialog,
    private val fromSettings: Boolean
) : (AppDialog) -> Unit {
    override fun invoke(dialog: AppDialog) {
        try {
            // Throws when no activity handles the intent; that case is logged and the dialog stays
            // open.
            fragment.openSettings(fragment.serviceLazy.value.settingsIntent())
        } catch (e: ActivityNotFoundException) {
            Logger.e(
                com.bumptech.glide.manager.b_2.k(
                    dialogInfo, "showMandatoryDialog",
                    "showSettings: $fromSettings: $e"
                ), e
            )
        }
    }

}
