/*
 * Resolves the colour resource against the given context and applies it as a single-colour tint
 * list, so every view state, pressed or disabled alike, gets the same colour.
 */
package app.ui.clicks

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/**
 * Tints an icon button with a colour resource, e.g. the brush panel's active tool or a disabled
 * undo/redo button.
 */
object ViewTintHelper {
    @JvmStatic
    fun tint(context: Context, colorRes: Int, imageView: ImageView) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }
}
