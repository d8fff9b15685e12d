/*
 * Runs its action only when at least interval ms have passed since the last accepted tap, measured
 * against the shared ThrottledClick.lastClickTime rather than a clock of its own.
 */
package app.connect

import android.os.SystemClock
import android.view.View

class ThrottledClickHandler(
    private val interval: Long,  // Throttle interval in milliseconds
    private val action: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - ThrottledClick.lastClickTime < interval) {
            // Ignore the click if it's within the throttle interval
            return
        }
        action()
        ThrottledClick.lastClickTime = SystemClock.elapsedRealtime()

    }
}
