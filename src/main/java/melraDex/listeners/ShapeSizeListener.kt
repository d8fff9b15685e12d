/*
 * Sets the same canvas stroke width as the paint and eraser size listeners, so whichever bar moved
 * last decides the width. Each change is stored as a float under shapeSize, with progress 20 saved
 * as 20f.
 */
package melraDex.listeners

import android.widget.SeekBar
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService

class ShapeSizeListener(private val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val size = progress.toFloat()
        service.canvasView?.setPaintStrokeWidth(size)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putFloat("shapeSize", size)?.apply()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
