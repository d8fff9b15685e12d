package app.colorpicker

import android.content.Context
import listener.ColorChangeListener
import model.ColorSource

// Color picker settings; only the listener and the color source are kept
class ColorPickerConfig(
    context: Context,
    title: String,
    positiveButtonText: String,
    cancelButtonText: String,
    val colorListener: ColorChangeListener,
    colorHex: String,
    var colorSource: ColorSource
)
