/*
 * Declares the hooks a dialog host receives: setting up the window and layout with an optional
 * theme, before and after showing, and on dismissal.
 */
package app.dialog2

import android.content.Context
import android.view.Window
import com.afollestad.materialdialogs.MaterialDialog as DialogFragment
import com.afollestad.materialdialogs.internal.main.DialogLayout

interface DialogCallback {
    fun setupWindow(context: Context, window: Window, dialogLayout: DialogLayout, theme: Int?)
    fun onShow(dialog: DialogFragment)
    fun onPreShow(dialog: DialogFragment)
    fun onDismiss()
}
