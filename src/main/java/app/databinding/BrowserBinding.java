/*
 * Gathers the views of the image settings page into final fields filled from the constructor, and
 * getRoot returns the scrolling container to attach. Each option is a row layout paired by name
 * with either a checkbox (crop, grayscale, VR mode) or a value text view (fps, JPEG quality,
 * resize, rotation). The three notifyPremiumCheck image views are typed only as ImageView.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The views of fragment_image (image settings page) that BrowserImageFragment uses.
 */
public final class BrowserBinding {
    public final NestedScrollView root;
    /**
     * These three checkboxes pair by name with cropImageLayout, grayscaleImageLayout and
     * vrModeLayout.
     */
    public final MaterialCheckBox cropImageCheck;
    public final MaterialCheckBox grayscaleImageCheck;
    public final MaterialCheckBox vrModeCheck;
    public final ConstraintLayout cropImageLayout;
    public final ConstraintLayout clFragmentSettingsFps;
    public final ConstraintLayout grayscaleImageLayout;
    public final ConstraintLayout clFragmentSettingsJpegQuality;
    public final ConstraintLayout resizeImageLayout;
    public final ConstraintLayout clFragmentSettingsRotation;
    public final ConstraintLayout vrModeLayout;
    public final ImageView notifyPremiumCheck;
    public final ImageView notifyPremiumCheck1;
    public final ImageView notifyPremiumCheck2;
    /**
     * Value labels for the fps, JPEG quality, resize and rotation rows; resizeImageLayout pairs
     * with tvFragmentSettingsResizeImageValue even though their names follow different patterns.
     */
    public final AppCompatTextView tvFragmentSettingsFpsValue;
    public final AppCompatTextView tvFragmentSettingsJpegQualityValue;
    public final AppCompatTextView tvFragmentSettingsResizeImageValue;
    public final AppCompatTextView tvFragmentSettingsRotationValue;

    /**
     * Nothing is looked up or null-checked here: arguments are stored in this order, and
     * same-typed neighbours such as the seven ConstraintLayouts can be swapped without any error.
     */
    public BrowserBinding(NestedScrollView root, MaterialCheckBox cropImageCheck, MaterialCheckBox grayscaleImageCheck,
            MaterialCheckBox vrModeCheck, ConstraintLayout cropImageLayout, ConstraintLayout clFragmentSettingsFps,
            ConstraintLayout grayscaleImageLayout, ConstraintLayout clFragmentSettingsJpegQuality,
            ConstraintLayout resizeImageLayout, ConstraintLayout clFragmentSettingsRotation, ConstraintLayout vrModeLayout,
            ImageView notifyPremiumCheck, ImageView notifyPremiumCheck1, ImageView notifyPremiumCheck2,
            AppCompatTextView tvFragmentSettingsFpsValue, AppCompatTextView tvFragmentSettingsJpegQualityValue,
            AppCompatTextView tvFragmentSettingsResizeImageValue, AppCompatTextView tvFragmentSettingsRotationValue) {
        this.root = root;
        this.cropImageCheck = cropImageCheck;
        this.grayscaleImageCheck = grayscaleImageCheck;
        this.vrModeCheck = vrModeCheck;
        this.cropImageLayout = cropImageLayout;
        this.clFragmentSettingsFps = clFragmentSettingsFps;
        this.grayscaleImageLayout = grayscaleImageLayout;
        this.clFragmentSettingsJpegQuality = clFragmentSettingsJpegQuality;
        this.resizeImageLayout = resizeImageLayout;
        this.clFragmentSettingsRotation = clFragmentSettingsRotation;
        this.vrModeLayout = vrModeLayout;
        this.notifyPremiumCheck = notifyPremiumCheck;
        this.notifyPremiumCheck1 = notifyPremiumCheck1;
        this.notifyPremiumCheck2 = notifyPremiumCheck2;
        this.tvFragmentSettingsFpsValue = tvFragmentSettingsFpsValue;
        this.tvFragmentSettingsJpegQualityValue = tvFragmentSettingsJpegQualityValue;
        this.tvFragmentSettingsResizeImageValue = tvFragmentSettingsResizeImageValue;
        this.tvFragmentSettingsRotationValue = tvFragmentSettingsRotationValue;
    }

    /**
     * Returns the NestedScrollView type itself, so callers reach scrolling methods without a cast.
     */
    public NestedScrollView getRoot() {
        return root;
    }
}
