package app.connect

import android.os.SystemClock
import android.view.View

object ThrottledClick {
    var lastClickTime: Long = 0

    fun setThrottledClickListener(
        v: View,
        onClick: () -> Unit
    ) {
        attachClickListener(v, "", 600L, onClick)
    }

    fun attachClickListener(
        v: View,
        analytics: String,
        interval: Long,
        onClick: () -> Unit
    ) {
        v.setOnClickListener(ThrottledClickListener(interval, onClick))
    }

    private class ThrottledClickListener(
        private val interval: Long,
        private val onClick: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime < interval) return
            onClick.invoke()
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
