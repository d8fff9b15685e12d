/*
 * On each tap, saves the brush canvas bitmap to a timestamped PNG and reports its path; one shared
 * stateless instance serves every button.
 */
package melraDex.listeners

import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.beldato.screencastforandroid.R
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView
import java.io.File
import java.io.FileOutputStream

/**
 * The brush toolbar's screenshot button: saves what is drawn on the canvas as a PNG in the app's
 * pictures folder and names the file in a toast.
 */
class ScreenshotClickListener : View.OnClickListener {
    companion object {
        @JvmField
        val INSTANCE = ScreenshotClickListener()
    }

    override fun onClick(v: View) {
        val context = v.context
        // If the tapped view's window has no canvas, or the canvas has no bitmap, the tap ends
        // silently with nothing written.
        val bitmap = v.rootView.findViewById<AmbCanvasView>(R.id.canvasAmb)?.bitmap ?: return
        // getExternalFilesDir returns null when shared storage is unavailable, and internal
        // storage is used instead.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, "brush_${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality value has
        // no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Toast.makeText(context, context.getString(R.string.screenshot_saved, file.absolutePath), Toast.LENGTH_SHORT).show()
    }
}
