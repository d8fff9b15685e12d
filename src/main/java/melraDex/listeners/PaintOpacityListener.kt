/*
 * Paint opacity is applied only when the user releases the seek bar, not while dragging. The
 * canvas and the paintOpacity preference therefore get a single update per gesture, using the
 * final progress.
 */
package melraDex.listeners

import android.widget.SeekBar
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService

class PaintOpacityListener(private val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val opacity = seekBar.progress
        service.canvasView?.setOpacity(opacity)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putInt("paintOpacity", opacity)?.apply()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }
}
