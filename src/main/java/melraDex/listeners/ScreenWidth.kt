/*
 * Reads the default display's real metrics on each call, so the width includes system bar areas
 * and matches the current orientation.
 */
package melraDex.listeners

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/** The screen's current width in pixels (it follows rotation). */
@Suppress("DEPRECATION")
fun getScreenWidth(context: Context): Int {
    val metrics = DisplayMetrics()
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
    return metrics.widthPixels
}
