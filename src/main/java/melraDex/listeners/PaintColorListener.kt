/*
 * Each colour picked on the paint colour bar becomes the canvas stroke colour and is saved under
 * paintColor. It also tints the brush options button, which then previews the current paint
 * colour.
 */
package melraDex.listeners

import android.content.res.ColorStateList
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService
import com.beldato.screencastforandroid.melraDex.brush.ColorSeekBar

class PaintColorListener(private val service: BrushService) : ColorSeekBar.OnColorChangeListener {
    override fun onColorChanged(color: Int) {
        service.canvasView?.setPaintStrokeColor(color)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putInt("paintColor", color)?.apply()
        service.brushOptionsButton?.imageTintList = ColorStateList.valueOf(color)
    }
}
