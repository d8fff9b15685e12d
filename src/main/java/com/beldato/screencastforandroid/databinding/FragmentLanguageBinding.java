/*
 * Inflates fragment_language and, unlike the constructor-lookup bindings, resolves its four child
 * views inside inflate and hands them to a constructor that only stores them.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_language: the language list, the continue button and the native-ad space.
 */
public final class FragmentLanguageBinding {
    private final View root;
    public final RecyclerView rvLanguages;
    public final Button btnContinue;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;

    /**
     * Argument order must match the lookups in inflate; the lookup types are inferred from these
     * parameters, so a view of the wrong class under an id fails with ClassCastException there.
     */
    private FragmentLanguageBinding(View root, RecyclerView rvLanguages, Button btnContinue,
                                    ConstraintLayout nativeContainer, FrameLayout admobNativeContainer) {
        this.root = root;
        this.rvLanguages = rvLanguages;
        this.btnContinue = btnContinue;
        this.nativeContainer = nativeContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    public View getRoot() {
        return root;
    }

    public static FragmentLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent is needed only when attachToParent is true, when the root is
        // added to it.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLanguageBinding(root, root.findViewById(R.id.rvLanguages), root.findViewById(R.id.btnContinue),
                root.findViewById(R.id.native_container), root.findViewById(R.id.admob_native_container));
    }
}
