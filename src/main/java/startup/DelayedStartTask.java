/*
 * A Runnable that, when run, starts the activity chosen by its firstRun flag and then finishes the
 * activity it holds.
 */
package startup;

import android.app.Activity;
import android.content.Intent;

import com.beldato.screencastforandroid.activities.InfoActivity;
import com.beldato.screencastforandroid.ui.activity.MainActivity;

/**
 * Posted by the splash screen with its delay: the first run goes on to the intro pages
 * (InfoActivity), any later run straight to the main screen. The splash screen is closed either
 * way, so back does not return to it.
 */
public final class DelayedStartTask implements Runnable {
    public final Activity activity;
    public final boolean firstRun;

    public DelayedStartTask(Activity activity, boolean firstRun) {
        this.activity = activity;
        this.firstRun = firstRun;
    }

    @Override
    public void run() {
        // The choice uses the flag captured at construction, so a change to the first-run state
        // after posting is not seen.
        Class<?> next = firstRun ? InfoActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }
}
