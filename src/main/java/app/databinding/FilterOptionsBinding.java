/*
 * Stores eight views handed to its constructor and exposes the root under the field name rootView,
 * while sibling bindings here call it root. It has no inflate or bind of its own, so the caller
 * supplies every view.
 */
package app.databinding;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Holds a titled radio group with four Material radio options, and the root as rootView.
 */
public final class FilterOptionsBinding {
    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MaterialRadioButton optionOne;

    public final MaterialRadioButton optionTwo;

    public final MaterialRadioButton optionThree;

    public final MaterialRadioButton optionFour;

    public final RadioGroup optionGroup;

    /**
     * Each argument is stored as given; nothing is looked up or checked, so a null passed in stays
     * null.
     */
    public FilterOptionsBinding(ConstraintLayout root, TextView titleText, TextView subtitleText, MaterialRadioButton optionOne, MaterialRadioButton optionTwo, MaterialRadioButton optionThree, MaterialRadioButton optionFour, RadioGroup optionGroup) {
         this.rootView = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionGroup = optionGroup;
     }
}
