package com.beldato.screencastforandroid.utils.fliptimeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import timer.CountdownTimer
import java.util.Locale

/**
 * Counts down to zero, showing the time left as hours:minutes:seconds, and tells its listener
 * when warningSeconds are left and when the countdown ends.
 */
class CountDownClock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var warningSeconds = 5
    var listener: CountdownListener? = null
    private var timer: CountdownTimer? = null
    private val warningShown = kotlin.jvm.internal.Ref.BooleanRef()

    init {
        updateDisplay(0)
    }

    /** Starts counting down from [millis]; a running countdown is replaced. */
    fun countDownTimer(millis: Long) {
        timer?.cancel()
        warningShown.element = false
        updateDisplay(millis)
        timer = if (millis > 0) CountdownTimer(millis, this, warningShown, 1000L).also { it.start() } else null
    }

    fun setCountdownListener(countdownListener: CountdownListener) {
        listener = countdownListener
    }

    fun updateDisplay(millis: Long) {
        val seconds = millis.coerceAtLeast(0) / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    interface CountdownListener {
        fun onWarning()
        fun onFinished()
    }
}
