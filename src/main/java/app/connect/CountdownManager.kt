/*
 * Runs one countdown at a time and publishes the time left to collectors of remainingFlow once a
 * second. remainingFlow reads 0 before any tick and -1 after the timer finishes or reset is
 * called.
 */
package app.connect

import android.os.CountDownTimer
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CountdownManager {
    private var remainingMillis = 0L
    private val remainingState: MutableStateFlow<Long> = MutableStateFlow(0L)
    var remainingFlow: StateFlow<Long> = remainingState.asStateFlow()
    private var timer: CountdownTimerTask? = null

    fun start2(millis: Long) {
        // Each new home view starts the countdown again: the previous timer stops first.
        timer?.cancel()
        timer = CountdownTimerTask(millis)
        timer?.start()
    }

    fun reset() {
        remainingState.value = -1L
    }

    /**
     * Ticks every 1000 ms; onTick gets the milliseconds still to go, about 4000 when four seconds
     * are left.
     */
    class CountdownTimerTask(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            remainingState.value = millisUntilFinished
            remainingMillis = millisUntilFinished
        }

        override fun onFinish() {
            Log.i("TIMER_LOG", "onFinish: ")
            reset()
        }
    }
}
