package app.databinding;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Has two constructors for two layout shapes. Which one was used decides the runtime types behind
 * the Object-typed fields.
 */
public final class SettingsPanelBinding {

    public final ViewGroup root;

    public final ImageView iconView;

    /**
     * Declared as Object because it holds a PcLayoutBinding or a MaterialRadioButton depending on
     * the constructor. Check with instanceof before casting.
     */
    public final Object primaryItem;

    public final Object secondaryItem;

    public final Object optionGroup;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    /**
     * The first layout shape: a LinearLayoutCompat root with nested PC, phone and TV bindings.
     */
    public SettingsPanelBinding(LinearLayoutCompat root, ImageView iconView, PcLayoutBinding primaryItem, PhoneLayoutBinding secondaryItem, TextView titleText, TextView subtitleText, TextView valueText, TvLayoutBinding optionGroup) {
        this.root = root;
        this.iconView = iconView;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.optionGroup = optionGroup;
    }

    /**
     * The second layout shape: a ConstraintLayout root with a RadioGroup and two Material radio
     * buttons.
     */
    public SettingsPanelBinding(ConstraintLayout root, TextView titleText, TextView subtitleText, MaterialRadioButton primaryItem, MaterialRadioButton secondaryItem, RadioGroup optionGroup, TextView valueText, ImageView iconView) {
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
