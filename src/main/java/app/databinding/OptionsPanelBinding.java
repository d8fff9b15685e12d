/*
 * Inflates the options_panel layout, whose root is a NestedScrollView, and exposes four Material
 * checkboxes, five section containers and a footer text. inflate finds each child with
 * findViewById, so an absent ID yields a null field instead of an exception, unlike the bindings
 * that use a labelled block. The server port text is assigned after construction and is the only
 * field that is not final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.beldato.screencastforandroid.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class OptionsPanelBinding {
    public final NestedScrollView scrollView;

    public final MaterialCheckBox checkOne;

    public final MaterialCheckBox checkTwo;

    public final MaterialCheckBox checkThree;

    public final MaterialCheckBox checkFour;

    public final ConstraintLayout sectionOne;

    public final ConstraintLayout sectionTwo;

    public final ConstraintLayout sectionThree;

    public final ConstraintLayout sectionFour;

    public final ConstraintLayout sectionFive;

    public final AppCompatTextView footerText;

    /** The server port shown in the fourth section. */
    public TextView serverPortValue;

    public OptionsPanelBinding(NestedScrollView scrollView, MaterialCheckBox checkOne, MaterialCheckBox checkTwo, MaterialCheckBox checkThree, MaterialCheckBox checkFour, ConstraintLayout sectionOne, ConstraintLayout sectionTwo, ConstraintLayout sectionThree, ConstraintLayout sectionFour, ConstraintLayout sectionFive, AppCompatTextView footerText) {
         this.scrollView = scrollView;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.checkFour = checkFour;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.footerText = footerText;
     }

    /**
     * Returns the NestedScrollView that inflate cast from the layout root.
     */
    public NestedScrollView getRoot() {
        return scrollView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static OptionsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still generates layout params from parent, and the
        // root itself is returned rather than the parent; adding it afterwards keeps those params.
        View root = inflater.inflate(R.layout.options_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById is generic, so each result is cast to its parameter type; a view of the
        // wrong type under one of these IDs throws ClassCastException here.
        OptionsPanelBinding binding = new OptionsPanelBinding((NestedScrollView) root,
                root.findViewById(R.id.checkOne), root.findViewById(R.id.checkTwo),
                root.findViewById(R.id.checkThree), root.findViewById(R.id.checkFour),
                root.findViewById(R.id.sectionOne), root.findViewById(R.id.sectionTwo),
                root.findViewById(R.id.sectionThree), root.findViewById(R.id.sectionFour),
                root.findViewById(R.id.sectionFive), root.findViewById(R.id.footerText));
        // Set after the constructor returns, which is why this field is non-final; it can be
        // reassigned later and stays null if the ID is absent.
        binding.serverPortValue = root.findViewById(R.id.serverPortValue);
        return binding;
    }
}
