/*
 * Runs an action once after start(). The action runs from a coroutine launched in the given scope
 * when the object is built. Before start() the loop keeps resetting the activity time to the
 * clock, and cancel() stops the coroutine.
 */
package app.timeout

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

public class Timeout(name: String, private val clock: () -> Long, private val scope: CoroutineScope, private val action: suspend () -> Unit) {

    /**
     * Always zero. Once started, the wait ends as soon as clock() reaches the start time.
     */
    private val timeoutMillis: Long = 0

    @Volatile
    private var lastActivityTime = 0L

    @Volatile
    private var isStarted = false

    private val timeoutJob: Job? = run {
        scope.launch(scope.coroutineContext + CoroutineName("Timeout $name")) {
            try {
                // waits until the timeout has run out after start(), then runs the action
                while (true) {
                    if (!isStarted) {
                        lastActivityTime = clock()
                    }

                    val elapsedTime = lastActivityTime + timeoutMillis - clock()

                    // Example: start() at 1000 and clock reads 1000, so elapsedTime = 1000 + 0 -
                    // 1000 = 0 and the loop breaks. Without isStarted, the loop never ends.
                    if (elapsedTime <= 0 && isStarted) {
                        yield()
                        break
                    }

                    delay(elapsedTime)
                }

                action.invoke()
            } catch (cause: Throwable) {
                // failures and cancellation are ignored
            }
        }
    }

    fun cancel() {
        timeoutJob?.cancel(null)
    }

    fun start() {
        // Refreshes the activity time so the wait counts from this call, not from construction.
        lastActivityTime = clock()
        isStarted = true
    }
}
