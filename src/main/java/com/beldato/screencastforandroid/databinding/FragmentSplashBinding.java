/*
 * Inflates fragment_splash and keeps its root and one ProgressBar, found by id in inflate and
 * passed to a constructor that only stores them.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_splash: the start-up progress bar.
 */
public final class FragmentSplashBinding {
    private final View root;
    public final ProgressBar progressBar;

    private FragmentSplashBinding(View root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true the root is added to parent, which must
        // then be non-null.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSplashBinding(root, root.findViewById(R.id.progressBar));
    }
}
