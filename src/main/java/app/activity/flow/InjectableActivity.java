package app.activity.flow;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.u0_2;

import appcompat.CompatActivity;

import components.ComponentSource;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import java.util.Objects;

import viewmodels.ViewModelFactories;

/**
 * Lazily builds its component manager and supplies the view-model factory for the activity.
 */
public abstract class InjectableActivity extends CompatActivity implements ComponentSource {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so injection runs as soon as a context is ready.
        addContextReadyListener(new ActivityInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the lock
        // keeps two threads from each building a manager.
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

        ViewModelFactories.FactoryProvider provider = ((ViewModelFactories.ActivityEntry)u0_2.p(this, ViewModelFactories.ActivityEntry.class)).factoryProvider();
        Objects.requireNonNull(provider);
        // With no intent, the factory gets null arguments.
        Bundle arguments = getIntent() != null ? getIntent().getExtras() : null;
        return provider.create(this, arguments, defaultFactory);
    }
}
