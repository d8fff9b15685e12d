/*
 * Each change of the eraser seek bar sets the canvas stroke width and saves that width as a float
 * under eraserSize. This includes changes made in code, because fromUser is ignored.
 */
package melraDex.listeners

import android.widget.SeekBar
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService

class EraserSizeListener(private val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress maps one to one onto stroke width, so progress 30 gives a width of 30f.
        val size = progress.toFloat()
        service.canvasView?.setPaintStrokeWidth(size)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putFloat("eraserSize", size)?.apply()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
