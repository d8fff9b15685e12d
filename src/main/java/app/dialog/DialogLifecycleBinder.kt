package app.dialog

import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.lifecycle.DialogLifecycleObserver
import dialogs.DialogFragment

/**
 * Ties a dialog's dismissal to a lifecycle so it closes when its owner's lifecycle ends, rather
 * than outliving the screen that showed it.
 */
object DialogLifecycleBinder {

    @JvmStatic
    fun attachLifecycle(
        dialog: DialogFragment,
        owner: LifecycleOwner? = null
    ): DialogFragment {

        val observer = DialogLifecycleObserver(
            { dialog.dismiss() }
        )

        // An explicit owner wins; otherwise the dialog's context must itself be a LifecycleOwner,
        // or this throws IllegalStateException naming that context.
        val lifecycleOwner = owner ?: dialog.context as? LifecycleOwner
        ?: error("${dialog.context} is not a LifecycleOwner.")

        lifecycleOwner.lifecycle.addObserver(observer)

        return dialog
    }
}
