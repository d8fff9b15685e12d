/*
 * Provides the Dagger Hilt wiring for the image player fragment. It wraps the host context so that
 * lookups reach the fragment's component, builds that component lazily under a lock, and injects
 * the fragment a single time, on its first attach. getContext and the layout inflater return
 * wrapped contexts, and view models come from Hilt's default factory.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ImagePlayerFragmentBase extends BaseAnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ContextWrapper contextWrapper;
    /**
     * Set from Hilt's get-context-fix flag; when true, getContext goes on returning the wrapper
     * after the base fragment's context is cleared.
     */
    public boolean contextWrapperReady;
    public boolean injected;

    @Override
    public final Context getContext() {
        // Gives null only when the fragment is detached and the flag is off; in every other case
        // it returns the cached wrapper, built on first use.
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
            // The wrapper is built once; it is not rebuilt later even when the parent context
            // differs.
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
        // A later attach must reach the same activity the wrapper was built for; a different
        // activity fails the state check below.
        if (this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity) {
            isValidState = true;
        } else {
            isValidState = false;
        }

        Preconditions.checkState(isValidState, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag is set before injecting, so calling both onAttach overloads still injects the
        // fragment only once.
        if (!this.injected) {
            this.injected = true;
            Refreshable2 injector = (Refreshable2) generatedComponent();
            ImagePlayerFragment fragment = (ImagePlayerFragment) this;
            injector.inject();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Refreshable2 injector = (Refreshable2) generatedComponent();
            ImagePlayerFragment fragment = (ImagePlayerFragment) this;
            injector.inject();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater see a wrapped context, which lets them reach
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public ImagePlayerFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
