package app.ui.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.beldato.screencastforandroid.ui.fragments.FilesFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import helpers.NetworkUtils;

import hiltsupport.ContextFix;

import viewmodels.ViewModelFactories;

/**
 * Hilt base for the files fragment: builds the component context wrapper and injects the fragment
 * once.
 */
public abstract class FilesFragmentBase extends BaseAnalyticsFragment implements ComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected;

    /**
     * Null only when there is no host context and the wrapper flag is unset; otherwise the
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
     * Created once; the host context captured first is kept afterwards.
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
        // Double-checked locking over a volatile field keeps the manager single.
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
     * A second attach with a different activity fails the check since the wrapper holds the old
     * one.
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
        // The flag stops a second injection from the other attach path.
        if (!this.injected) {
            this.injected = true;
            Refreshable3 injector = (Refreshable3) generatedComponent();
            FilesFragment fragment = (FilesFragment) this;
            injector.inject();
        }

    }

    public final void Y(Context context) {
        super.Y(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Refreshable3 injector = (Refreshable3) generatedComponent();
            FilesFragment fragment = (FilesFragment) this;
            injector.inject();
        }

    }

    /**
     * Inflation uses a wrapper context so views can reach this fragment's component.
     */
    public final LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.e0(savedInstanceState);
        return layoutInflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    public final androidx.lifecycle.ViewModelProvider.Factory h() {
        return ViewModelFactories.forFragment(this, super.h());
    }

    public FilesFragmentBase() {
        super();
        this.componentLock = new Object();
        this.injected = false;
    }
}
