/*
 * Works the same way as the paint opacity listener but stores under shapeOpacity. The canvas
 * opacity and the preference change only on release, using the seek bar's final progress.
 */
package melraDex.listeners

import android.widget.SeekBar
import app.connect.SharedPrefUtils
import com.beldato.screencastforandroid.melraDex.BrushService

class ShapeOpacityListener(private val service: BrushService) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val opacity = seekBar.progress
        service.canvasView?.setOpacity(opacity)
        SharedPrefUtils.getInstance(service).prefs?.edit()?.putInt("shapeOpacity", opacity)?.apply()
    }
}
