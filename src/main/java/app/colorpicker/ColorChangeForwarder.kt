package app.colorpicker

import listener.ColorChangeListener

// Helper class to forward color changes to a callback
class ColorChangeForwarder(
    val callback: (Int, String) -> Unit
) : ColorChangeListener {
    /**
     * Passes both values through unchanged, so the callback sees exactly what the listener
     * received.
     */
    override fun onColorChanged(color: Int, colorHex: String) {
        callback(color, colorHex)
    }
}
