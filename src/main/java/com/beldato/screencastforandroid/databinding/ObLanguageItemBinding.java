/*
 * Inflates ob_language_item for one row and resolves its flag image, radio button and background
 * view in inflate, handing them to a constructor that only stores them.
 */
package com.beldato.screencastforandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beldato.screencastforandroid.R;

/**
 * View binding of ob_language_item: one row of the first-run language list.
 */
public final class ObLanguageItemBinding {
    private final View root;
    public final ImageView flagIcon;
    public final RadioButton languageRadioBtn;
    public final View backgroundView;

    private ObLanguageItemBinding(View root, ImageView flagIcon, RadioButton languageRadioBtn, View backgroundView) {
        this.root = root;
        this.flagIcon = flagIcon;
        this.languageRadioBtn = languageRadioBtn;
        this.backgroundView = backgroundView;
    }

    public View getRoot() {
        return root;
    }

    public static ObLanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ob_language_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup order here must match the constructor's parameter order; a view under an id whose
        // class differs from the parameter type throws ClassCastException.
        return new ObLanguageItemBinding(root, root.findViewById(R.id.flagIcon), root.findViewById(R.id.languageRadioBtn),
                root.findViewById(R.id.backgroundView));
    }
}
