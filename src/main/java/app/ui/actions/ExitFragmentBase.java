/*
 * Provides the Dagger Hilt wiring for the exit fragment. It wraps the host context so that lookups
 * reach the fragment's component, creates that component lazily under a lock, and injects the
 * fragment once, on its first attach. getContext and the inflater go through the wrapped context,
 * and view models use Hilt's default factory.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.ExitFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ExitFragmentBase extends BaseAnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ContextWrapper contextWrapper;
    /**
     * Read from Hilt's get-context-fix flag; when true, getContext still returns the wrapper after
     * the base fragment's context becomes null.
     */
    public boolean contextWrapperReady;
    public boolean injected;

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and the flag is off; otherwise it
        // returns the cached wrapper, building it on first use.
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
            // The wrapper is created once and kept for the fragment's lifetime, even if the parent
            // context later changes.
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
        // Re-attaching to a different activity than the one the wrapper was built for fails the
        // state check below.
        if (this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity) {
            isValidState = true;
        } else {
            isValidState = false;
        }

        Preconditions.checkState(isValidState, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Setting the flag first means that whichever onAttach overload runs first injects the
        // fragment, and the other one skips injection.
        if (!this.injected) {
            this.injected = true;
            ActionCallback injector = (ActionCallback) generatedComponent();
            ExitFragment fragment = (ExitFragment) this;
            injector.inject();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ActionCallback injector = (ActionCallback) generatedComponent();
            ExitFragment fragment = (ExitFragment) this;
            injector.inject();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated through it can reach
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public ExitFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
