/*
 * Throttles clicks on views. ThrottledClick subclasses and ThrottledClickHandler compare against
 * the one lastClickTime in the companion, so a tap accepted on any throttled view blocks taps on
 * every other throttled view for the interval. The time is stored after the work runs, so a slow
 * handler lengthens the blocked window.
 */
@file:JvmName("ThrottledClicks")

package app.connect

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops taps coming within 600 ms of the last accepted one; subclasses put
 * their work in onThrottledClick.
 */
abstract class ThrottledClick : View.OnClickListener {

    abstract fun onThrottledClick(v: View?)

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // With the last accepted tap at 10,000 ms, a tap at 10,400 is dropped and one at 10,650
        // goes through.
        if (currentTime - lastClickTime < 600L) return
        onThrottledClick(v)
        lastClickTime = SystemClock.elapsedRealtime()
    }

    companion object {
        @JvmStatic
        var lastClickTime: Long = 0

        @JvmStatic
        fun setThrottledClickListener(
            v: View,
            onClick: () -> Unit
        ) {
            attachClickListener(v, "", 600L, onClick)
        }

        @JvmStatic
        fun setThrottledClickListener(v: View, listener: ThrottledClick) {
            v.setOnClickListener(listener)
        }

        @JvmStatic
        fun attachClickListener(
            v: View,
            analytics: String,
            interval: Long,
            onClick: () -> Unit
        ) {
            v.setOnClickListener(ThrottledClickHandler(interval, onClick))
        }
    }
}

/** `ThrottledClickListener(600L) { ... }`: the click handler that drops taps within interval ms. */
typealias ThrottledClickListener = ThrottledClickHandler

/** `view.setThrottledClickListener { }` */
fun View.setThrottledClickListener(onClick: () -> Unit) {
    ThrottledClick.setThrottledClickListener(this, onClick)
}

/** `setThrottledClickListener(view) { }` */
@JvmName("setThrottledClickListenerOn")
fun setThrottledClickListener(v: View, onClick: () -> Unit) {
    // The JvmName above keeps this from clashing with the extension, which compiles to the same
    // static setThrottledClickListener(View, Function0) signature.
    ThrottledClick.setThrottledClickListener(v, onClick)
}
