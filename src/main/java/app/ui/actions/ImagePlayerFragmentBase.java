package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import helpers.NetworkUtils;

import hiltsupport.ContextFix;

import viewmodels.ViewModelFactories;

/**
 * Hilt base for the image player fragment: sets up the component context wrapper and injects the
 * fragment once.
 */
public abstract class ImagePlayerFragmentBase extends BaseAnalyticsFragment implements ComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * Returns null only with no host context and the flag unset; otherwise always the wrapper.
     */
    public final Context D() {
        if (super.D() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Made once; the first host context is kept even after a re-attach.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context parentContext = super.D();
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(parentContext, this);
            this.contextWrapperReady = ContextFix.isDisabled(super.D());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field; the manager is created once.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    /**
     * A re-attach with another activity fails the state check, since the wrapper still points at
     * the first.
     */
    public final void X(Activity activity) {
        Z = true;
        boolean isValidState;
        if (this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity) {
            isValidState = true;
        } else {
            isValidState = false;
        }

        NetworkUtils.checkState(isValidState, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Injected once, whichever of the two attach paths runs first.
        if (!this.injected) {
            this.injected = true;
            Refreshable2 injector = (Refreshable2) generatedComponent();
            ImagePlayerFragment fragment = (ImagePlayerFragment) this;
            injector.inject();
        }

    }

    public final void Y(Context context) {
        super.Y(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Refreshable2 injector = (Refreshable2) generatedComponent();
            ImagePlayerFragment fragment = (ImagePlayerFragment) this;
            injector.inject();
        }

    }

    /**
     * Views inflated here get a wrapper context so view injection can resolve through this
     * fragment.
     */
    public final LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.e0(savedInstanceState);
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    public final androidx.lifecycle.ViewModelProvider.Factory h() {
        return ViewModelFactories.forFragment(this, super.h());
    }

    public ImagePlayerFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
