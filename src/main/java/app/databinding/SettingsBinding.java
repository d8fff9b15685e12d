package app.databinding;

import ad.LayoutToChangeBinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the settings screen's views, including a nested header binding, a nested
 * LayoutToChangeBinding, an ad container, five rows, a footer, a version text and a switch.
 */
public final class SettingsBinding {
    public final LinearLayoutCompat root;

    public final FrameLayout adContainer;

    public final CardView cardView;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final LinearLayout rowFour;

    public final LinearLayout rowFive;

    public final HeaderBinding headerBinding;

    public final LayoutToChangeBinding adBinding;

    public final ConstraintLayout footerLayout;

    public final TextView versionText;

    public final SwitchCompat switchView;

    /**
     * All thirteen views must be passed in this exact order. The nested bindings must already be
     * bound from their own included layouts.
     */
    public SettingsBinding(LinearLayoutCompat root, FrameLayout adContainer, CardView cardView, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour, LinearLayout rowFive, HeaderBinding headerBinding, LayoutToChangeBinding adBinding, ConstraintLayout footerLayout, TextView versionText, SwitchCompat switchView) {
         this.root = root;
        this.adContainer = adContainer;
        this.cardView = cardView;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.headerBinding = headerBinding;
        this.adBinding = adBinding;
        this.footerLayout = footerLayout;
        this.versionText = versionText;
        this.switchView = switchView;
     }
}
