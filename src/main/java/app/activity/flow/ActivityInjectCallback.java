/*
 * Runs the activity's member injection once, when its context first becomes available, using the
 * host's injected flag so later context callbacks do nothing.
 */
package app.activity.flow;

import com.beldato.screencastforandroid.ui.activity.MainActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectCallback implements OnContextAvailableListener {
    public final InjectableActivity host;

    public ActivityInjectCallback(InjectableActivity injectActivity) {
        this.host = injectActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.host.injected) {
            // The flag is set before injecting, so any repeat of this callback skips injection.
            this.host.injected = true;
            ComponentInjector injector = (ComponentInjector)this.host.generatedComponent();
            // fails fast when the host is not the main activity
            MainActivity activity = (MainActivity)this.host;
            injector.inject();
        }
    }
}
