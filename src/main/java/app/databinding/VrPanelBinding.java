/*
 * Holds eight already-found views of a panel with a title, subtitle, value label, icon and a
 * RadioGroup of two MaterialRadioButtons. It offers only a constructor, so the caller finds each
 * view and passes it in.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The VR-mode panel of the browser image settings (split from the merged SettingsPanelBinding):
 * a RadioGroup with two Material radio buttons.
 */
public final class VrPanelBinding {

    public final ConstraintLayout root;

    public final ImageView iconView;

    public final MaterialRadioButton primaryItem;

    public final MaterialRadioButton secondaryItem;

    public final RadioGroup optionGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * A ConstraintLayout root with a RadioGroup and two Material radio
     * buttons.
     */
    public VrPanelBinding(ConstraintLayout root, TextView titleText, TextView subtitleText, MaterialRadioButton primaryItem, MaterialRadioButton secondaryItem, RadioGroup optionGroup, TextView valueText, ImageView iconView) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.optionGroup = optionGroup;
        this.valueText = valueText;
        this.iconView = iconView;
    }
}
