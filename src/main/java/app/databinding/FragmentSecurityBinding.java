/*
 * Inflates fragment_security and exposes its checkboxes, their row containers, the set-pin value
 * text and an image view as final fields resolved once in the constructor. Unlike most bindings
 * here the root is typed as NestedScrollView, and only the three-argument inflate exists, so
 * callers must always state a parent and whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.beldato.screencastforandroid.R;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * View binding of fragment_security (security settings page).
 */
public final class FragmentSecurityBinding {
    /**
     * Public as a field as well as returned by getRoot, both typed NestedScrollView.
     */
    public final NestedScrollView root;
    public final MaterialCheckBox cbFragmentSettingsEnablePin;
    public final MaterialCheckBox cbFragmentSettingsHidePinOnStart;
    public final MaterialCheckBox cbFragmentSettingsNewPinOnAppStart;
    public final MaterialCheckBox cbFragmentSettingsAutoChangePin;
    public final MaterialCheckBox cbFragmentSettingsBlockAddress;
    public final ConstraintLayout clFragmentSettingsEnablePin;
    public final ConstraintLayout clFragmentSettingsHidePinOnStart;
    public final ConstraintLayout clFragmentSettingsNewPinOnAppStart;
    public final ConstraintLayout clFragmentSettingsAutoChangePin;
    public final ConstraintLayout clFragmentSettingsSetPin;
    public final ConstraintLayout clFragmentSettingsBlockAddress;
    public final TextView tvFragmentSettingsSetPinValue;
    public final ImageView notifyPremiumCheck;

    private FragmentSecurityBinding(View rootView) {
        // The cast throws ClassCastException if the layout's root element is not a
        // NestedScrollView, so the layout root and this field's type must change together.
        root = (NestedScrollView) rootView;
        // The cb_ and cl_ views are looked up separately; findViewById yields null for any id
        // absent from the layout.
        cbFragmentSettingsEnablePin = rootView.findViewById(R.id.cb_fragment_settings_enable_pin);
        cbFragmentSettingsHidePinOnStart = rootView.findViewById(R.id.cb_fragment_settings_hide_pin_on_start);
        cbFragmentSettingsNewPinOnAppStart = rootView.findViewById(R.id.cb_fragment_settings_new_pin_on_app_start);
        cbFragmentSettingsAutoChangePin = rootView.findViewById(R.id.cb_fragment_settings_auto_change_pin);
        cbFragmentSettingsBlockAddress = rootView.findViewById(R.id.cb_fragment_settings_block_address);
        clFragmentSettingsEnablePin = rootView.findViewById(R.id.cl_fragment_settings_enable_pin);
        clFragmentSettingsHidePinOnStart = rootView.findViewById(R.id.cl_fragment_settings_hide_pin_on_start);
        clFragmentSettingsNewPinOnAppStart = rootView.findViewById(R.id.cl_fragment_settings_new_pin_on_app_start);
        clFragmentSettingsAutoChangePin = rootView.findViewById(R.id.cl_fragment_settings_auto_change_pin);
        clFragmentSettingsSetPin = rootView.findViewById(R.id.cl_fragment_settings_set_pin);
        clFragmentSettingsBlockAddress = rootView.findViewById(R.id.cl_fragment_settings_block_address);
        tvFragmentSettingsSetPinValue = rootView.findViewById(R.id.tv_fragment_settings_set_pin_value);
        notifyPremiumCheck = rootView.findViewById(R.id.notify_premium_check);
    }

    public NestedScrollView getRoot() {
        return root;
    }

    public static FragmentSecurityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the root is added to parent by hand, so
        // a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_security, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSecurityBinding(root);
    }
}
