package app.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Holds a scrolling panel with four Material checkboxes, five section containers and a footer
 * text. Here the NestedScrollView stands in as the root.
 */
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

    /**
     * There are four checkboxes but five sections, so a section does not map one-to-one to a
     * checkbox by position.
     */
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
}
