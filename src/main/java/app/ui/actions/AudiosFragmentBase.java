/*
 * Provides the Dagger Hilt wiring for the audios fragment. It wraps the host context so that
 * lookups reach the fragment's component, builds that component lazily under a lock, and injects
 * the fragment once, on its first attach. getContext and the layout inflater both go through the
 * wrapped context, and the view-model factory is routed through Hilt's defaults.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class AudiosFragmentBase extends BaseAnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ContextWrapper contextWrapper;
    /**
     * Taken from Hilt's get-context-fix flag; when true, getContext keeps returning the wrapper
     * even after the base fragment's context is gone.
     */
    public boolean contextWrapperReady;
    public boolean injected;

    @Override
    public final Context getContext() {
        // Null only when the fragment is detached and the flag is off; otherwise the cached
        // wrapper is returned, and it is built on first use.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context parentContext = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            // The wrapper is built once and kept; later calls do not rebuild it even if the parent
            // context has changed.
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean isValidState;
        // A fragment that attaches again must return to the same activity; a wrapper built for
        // another activity fails the state check below.
        if (this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity) {
            isValidState = true;
        } else {
            isValidState = false;
        }

        Preconditions.checkState(isValidState, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before injecting, so when both onAttach overloads run, the fragment is
        // injected only once.
        if (!this.injected) {
            this.injected = true;
            Refreshable injector = (Refreshable) generatedComponent();
            AudiosFragment fragment = (AudiosFragment) this;
            injector.inject();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Refreshable injector = (Refreshable) generatedComponent();
            AudiosFragment fragment = (AudiosFragment) this;
            injector.inject();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around the inflater, so they can also reach the
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public AudiosFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
