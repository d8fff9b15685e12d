/*
 * Sets the canvas stroke colour and saves it under shapeColor. Unlike the paint colour listener,
 * it leaves the brush options button's tint unchanged.
 */
package melraDex.listeners

import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService
import com.beldato.screencastforandroid.melraDex.brush.ColorSeekBar

class ShapeColorListener(private val service: BrushService) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChanged(color: Int) {
        service.canvasView?.setPaintStrokeColor(color)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putInt("shapeColor", color)?.apply()
    }
}
