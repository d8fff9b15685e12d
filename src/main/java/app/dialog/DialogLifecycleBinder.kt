package app.dialog

import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

/**
 * Ties a dialog's dismissal to a lifecycle so it closes when its owner's lifecycle ends, rather
 * than outliving the screen that showed it.
 */
object DialogLifecycleBinder {

    @JvmStatic
    fun attachLifecycle(
        dialog: MaterialDialog,
        owner: LifecycleOwner? = null
    ): MaterialDialog {

        // An explicit owner wins; otherwise the dialog's context must itself be a LifecycleOwner,
        // or this throws IllegalStateException naming that context.
        return dialog.lifecycleOwner(owner)
    }
}
