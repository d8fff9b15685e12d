/*
 * Inflates the main layout and keeps its ConstraintLayout root; no child views are looked up here.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of activity_main: the toolbar and the nav host.
 */
public final class ActivityMainBinding {
    private final ConstraintLayout root;

    private ActivityMainBinding(ConstraintLayout root) {
        this.root = root;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the view returned is the layout's own root, not the
        // parent; attaching is then done by hand.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a ConstraintLayout or this cast throws.
        return new ActivityMainBinding((ConstraintLayout) root);
    }
}
