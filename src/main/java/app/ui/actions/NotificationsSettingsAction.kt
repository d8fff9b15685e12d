/*
 * Serves as a dialog callback that starts the settings intent built by the fragment's lazily
 * created service; if no activity can handle that intent, the error is logged instead of crashing.
 */
package app.ui.actions

import android.content.ActivityNotFoundException
import com.afollestad.materialdialogs.MaterialDialog
import com.elvishew.xlog.XLog
import com.beldato.screencastforandroid.ui.fragments.NotificationsFragment

class NotificationsSettingsAction(
    private val fragment: NotificationsFragment,
    private val dialogInfo: MaterialDialog,
    private val fromSettings: Boolean
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        try {
            // Reading serviceLazy.value creates the service on first access and reuses it
            // afterwards.
            fragment.startActivity(fragment.serviceLazy.value.createSettingsIntent())
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here, and fromSettings is written into the
            // log text.
            XLog.e(
                com.bumptech.glide.manager.b_2.k(
                    dialogInfo, "showMandatoryDialog",
                    "showSettings: $fromSettings: $e"
                ), e
            )
        }
    }

}
