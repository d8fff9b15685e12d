/*
 * Base activity that lazily builds one Hilt ActivityComponentManager per instance and hands out
 * its generated component. The constructor registers the callback that injects once the context is
 * available. The manager is created with double-checked locking on componentLock, and the volatile
 * field makes the published reference visible to other threads. The view-model factory wraps the
 * default factory with Hilt's activity factory.
 */
package app.activity.flow;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registering in the constructor puts the callback in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ActivityInjectCallback(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Called only for its side effect, so the manager is non-null before it is returned.
        generatedComponent();
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
