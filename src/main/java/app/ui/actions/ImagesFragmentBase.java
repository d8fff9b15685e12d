package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import helpers.NetworkUtils;

import hiltsupport.ContextFix;

import viewmodels.ViewModelFactories;

/**
 * Hilt base for the images fragment: builds the component context wrapper and injects the fragment
 * once.
 */
public abstract class ImagesFragmentBase extends BaseAnalyticsFragment implements ComponentHolder {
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
     * Built a single time; later host contexts are not picked up.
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
        // Double-checked locking with a volatile field, so only one manager is ever made.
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
     * If the fragment attaches to a different activity, the check fails because the wrapper holds
     * the earlier one.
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
        // Injection runs only once over both attach paths.
        if (!this.injected) {
            this.injected = true;
            ImagesInjector injector = (ImagesInjector) generatedComponent();
            ImagesFragment fragment = (ImagesFragment) this;
            injector.inject();
        }

    }

    public final void Y(Context context) {
        super.Y(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ImagesInjector injector = (ImagesInjector) generatedComponent();
            ImagesFragment fragment = (ImagesFragment) this;
            injector.inject();
        }

    }

    /**
     * Inflated views get a wrapper context so they can use this fragment's component.
     */
    public final LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.e0(savedInstanceState);
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    public final androidx.lifecycle.ViewModelProvider.Factory h() {
        return ViewModelFactories.forFragment(this, super.h());
    }

    public ImagesFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
