/*
 * Wraps one colour in a new ColorDrawable and sets it as the window background; @JvmStatic lets
 * Java call it statically.
 */
package app.util

import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Window helper for the app's dialogs and bottom sheets.
 */
object WindowHelper {

    /**
     * Paints the window background in one colour; 0 clears it so only the sheet's or card's own
     * rounded shape shows.
     */
    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
