package timer

import android.os.CountDownTimer
import com.beldato.screencastforandroid.utils.fliptimeview.CountDownClock
import kotlin.jvm.internal.Ref

class CountdownTimer(
    millisInFuture: Long,
    private val clock: CountDownClock,
    private val timerState: Ref.BooleanRef,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 4999 ms counts as 4 seconds.
        val secondsLeft = millisUntilFinished / 1000

        // Only trigger if we haven't shown the warning yet
        if (secondsLeft <= clock.warningSeconds && !timerState.element) {
            // Mark warning as shown immediately
            timerState.element = true
            // The flag is set before notifying, so the warning fires at most once per run.
            clock.listener?.onWarning()
        }

        clock.updateDisplay(millisUntilFinished)
    }

    override fun onFinish() {
        // Reset warning state when timer finishes
        timerState.element = false
        // The flag is cleared first, so a listener that restarts the timer gets a fresh warning.
        clock.listener?.onFinished()
    }
}
