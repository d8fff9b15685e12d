package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import helpers.NetworkUtils;

import hiltsupport.ContextFix;

import viewmodels.ViewModelFactories;

/**
 * Hilt base for the audios fragment: builds the component context wrapper and injects the fragment
 * once.
 */
public abstract class AudiosFragmentBase extends BaseAnalyticsFragment implements ComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * Returns null only while there is no host context and the wrapper flag is unset; otherwise
     * always the wrapper.
     */
    public final Context D() {
        if (super.D() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    /**
     * The wrapper is built once; later calls keep the first host context even if it changes.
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
        // Double-checked locking; the field is volatile so other threads see a fully built
        // manager.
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
     * A second attach to a different activity fails the state check, since the wrapper would still
     * point at the old one.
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
        // The injected flag makes injection run once across both attach paths.
        if (!this.injected) {
            this.injected = true;
            Refreshable injector = (Refreshable) generatedComponent();
            AudiosFragment fragment = (AudiosFragment) this;
            injector.inject();
        }

    }

    public final void Y(Context context) {
        super.Y(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Refreshable injector = (Refreshable) generatedComponent();
            AudiosFragment fragment = (AudiosFragment) this;
            injector.inject();
        }

    }

    /**
     * Inflated views get a wrapper context so view-level injection can find this fragment.
     */
    public final LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.e0(savedInstanceState);
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    public final androidx.lifecycle.ViewModelProvider.Factory h() {
        return ViewModelFactories.forFragment(this, super.h());
    }

    public AudiosFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
