/*
 * Wraps a Runnable as a View click handler, keeping the debounce time per listener in
 * lastClickTime.
 */
package app.connect;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final Runnable runnable;
    public long lastClickTime;

    public DebouncedClickListener(Runnable runnable) {
        this.runnable = runnable;
        this.lastClickTime = 0;
    }

    // Ignores clicks that come within 600 ms of the last handled one.
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 600L) {
            return;
        }
        runnable.run();
        // The time is taken after run returns, so the window starts when the action ends. For
        // example, if the action ends at 10,000 ms, a click at 10,400 ms is dropped and one at
        // 10,650 ms runs.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
