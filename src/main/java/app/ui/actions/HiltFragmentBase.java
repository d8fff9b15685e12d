/*
 * Supplies the Hilt plumbing for a fragment. It wraps the fragment's context in a component
 * context, lazily builds a single FragmentComponentManager, injects the fragment once when it is
 * attached, and routes layout inflation and default ViewModel creation through Hilt. getContext,
 * onAttach and onGetLayoutInflater all rely on the single componentContext, which is created on
 * first need.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends BaseAnalyticsFragment implements GeneratedComponentManager<Object> {
    /**
     * Guards creation of componentManager; marking that field volatile lets the unlocked first
     * check see a fully built manager.
     */
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    /**
     * Set from FragmentGetContextFix when the wrapper is made, and lets getContext keep returning
     * the wrapper after the base context becomes null.
     */
    public boolean contextInjected;
    public ContextWrapper componentContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // With no base context, the wrapper is returned only when contextInjected is true;
        // otherwise the method returns null, as a detached fragment would.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    public final void ensureComponentContext() {
        // The wrapper is made once and reused; later calls leave both fields untouched.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper component = this.componentContext;
        boolean attachedToSameActivity;
        // A repeated attach is allowed only to the same activity the wrapper was built for; a
        // different activity fails checkState with an IllegalStateException.
        if (component != null && FragmentComponentManager.findActivity(component) != activity) {
            attachedToSameActivity = false;
        } else {
            attachedToSameActivity = true;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        // Both onAttach overloads can run for a single attach, so the injected flag makes inject
        // run at most once.
        if (!this.injected) {
            this.injected = true;
            // The component must implement Dismissible and the fragment must be a VideosFragment,
            // or these casts throw ClassCastException.
            Dismissible injector = (Dismissible) generatedComponent();
            VideosFragment fragment = (VideosFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            Dismissible injector = (Dismissible) generatedComponent();
            VideosFragment fragment = (VideosFragment) this;
            injector.inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking builds the manager only once, even when calls arrive
        // concurrently.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context gives every inflated view the component
        // context as well.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
