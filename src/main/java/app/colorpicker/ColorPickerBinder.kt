/*
 * Each reported color change is applied to both the color picker view and the card background,
 * keeping the two in step.
 */
package app.colorpicker

import com.github.dhaval2404.colorpicker.ColorPickerView
import com.google.android.material.card.MaterialCardView
import listener.ColorChangeListener

class ColorPickerBinder(
    val colorPicker: ColorPickerView,
    val cardView: MaterialCardView
) : ColorChangeListener {
    /**
     * The hex string is ignored; only the integer color is used.
     */
    override fun onColorChanged(color: Int, colorHex: kotlin.String) {
        colorPicker.setColor(color)
        cardView.setCardBackgroundColor(color)
    }
}
