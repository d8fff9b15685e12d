package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.ExitFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import helpers.NetworkUtils;

import hiltsupport.ContextFix;

import viewmodels.ViewModelFactories;

/**
 * Hilt base for the exit fragment: sets up the component context wrapper and injects the fragment
 * once.
 */
public abstract class ExitFragmentBase extends BaseAnalyticsFragment implements ComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * Returns null only when there is no host context and the wrapper flag is unset; otherwise the
     * wrapper.
     */
    public final Context D() {
        if (super.D() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Built once; the first host context stays in the wrapper for the fragment's life.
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
        // Double-checked locking on a volatile field, so the manager is created once even across
        // threads.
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
     * Attaching again with another activity fails the check, as the wrapper still refers to the
     * first.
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
        // Injection happens once, whichever attach path runs first.
        if (!this.injected) {
            this.injected = true;
            ActionCallback injector = (ActionCallback) generatedComponent();
            ExitFragment fragment = (ExitFragment) this;
            injector.inject();
        }

    }

    public final void Y(Context context) {
        super.Y(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ActionCallback injector = (ActionCallback) generatedComponent();
            ExitFragment fragment = (ExitFragment) this;
            injector.inject();
        }

    }

    /**
     * Views inflated here get a wrapper context so view injection reaches this fragment.
     */
    public final LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.e0(savedInstanceState);
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    public final androidx.lifecycle.ViewModelProvider.Factory h() {
        return ViewModelFactories.forFragment(this, super.h());
    }

    public ExitFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
