/*
 * Unlike the opacity listeners, stroke width updates on every progress change, so the canvas
 * follows the thumb live. Each value is also saved as a float under paintSize.
 */
package melraDex.listeners

import android.widget.SeekBar
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService

class PaintSizeListener(private val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress 50 becomes a width of 50f, with no scaling.
        val size = progress.toFloat()
        service.canvasView?.setPaintStrokeWidth(size)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putFloat("paintSize", size)?.apply()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
