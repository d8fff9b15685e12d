// Stand-in for the dhaval2404 colour picker's swatch shape (com.github.dhaval2404.colorpicker.model.ColorShape),
// under the name the app's colour picker code (app/colorpicker/ColorPickerConfig.kt) uses. SQAURE is the library's spelling.
package model

enum class ColorSource {
    SQAURE
}
