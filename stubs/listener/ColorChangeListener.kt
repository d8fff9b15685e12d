// Stand-in for the dhaval2404 colour picker's listener interface (com.github.dhaval2404.colorpicker.listener.ColorListener),
// under the name the app's colour picker code (app/colorpicker) uses: told the chosen colour and its "#RRGGBB" text.
package listener

interface ColorChangeListener {
    fun onColorChanged(color: Int, colorHex: String)
}
