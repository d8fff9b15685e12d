package window.metrics

import android.app.Activity
import android.graphics.Rect

/**
 * Returns the maximum window bounds of this activity's window manager, in pixels.
 */
 fun Activity.maximumWindowBounds(): Rect {
    // maximumWindowMetrics needs API 30. It gives the largest size the window could reach, not its
    // current size.
    val maximumWindowMetrics = windowManager.maximumWindowMetrics
    return maximumWindowMetrics.bounds
}
