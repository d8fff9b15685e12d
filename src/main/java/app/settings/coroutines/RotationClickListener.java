package app.settings.coroutines;

import android.view.View;

import coroutines.LifecycleCollectors;
import app.databinding.FilterOptionsBinding;
import dialogs.AlertDialogWrapper;
import util.NullChecks;

/**
 * Applies the rotation picked in a four-option radio group. The chosen option maps by position to
 * fragment.rotationOptions, indices 0 to 3.
 */
public final class RotationClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final FilterOptionsBinding binding;
    public final BrowserImageFragment fragment;

    public RotationClickListener(com.google.android.material.bottomsheet.a_2 dialog, FilterOptionsBinding binding, BrowserImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogWrapper dialog = this.dialog;
        FilterOptionsBinding binding = this.binding;
        BrowserImageFragment fragment = this.fragment;

        dialog.dismiss();
        int rotationDegrees;
        // When no button is checked, the id does not match any option, so the final else branch
        // throws.
        int selectedId = binding.optionGroup.getCheckedRadioButtonId();
        if (selectedId == binding.optionOne.getId()) {
            // The option's value is read as a Number, so rotationOptions must hold at least four
            // entries with numeric values.
            rotationDegrees = ((Number) fragment.rotationOptions.get(0).value).intValue();
        } else if (selectedId == binding.optionTwo.getId()) {
            rotationDegrees = ((Number) fragment.rotationOptions.get(1).value).intValue();
        } else if (selectedId == binding.optionThree.getId()) {
            rotationDegrees = ((Number) fragment.rotationOptions.get(2).value).intValue();
        } else if (selectedId == binding.optionFour.getId()) {
            rotationDegrees = ((Number) fragment.rotationOptions.get(3).value).intValue();
        } else {
            throw new IllegalArgumentException("Unknown rotation index");
        }

        androidx.lifecycle.s_2 owner = fragment.P();
        NullChecks.checkNotNullExpression(owner, "viewLifecycleOwner");
        // This launch is unconditional: the selected rotation is applied even when it equals the
        // current one.
        LifecycleCollectors.scopeFor(owner).launch(new SetRotationCoroutine(fragment, rotationDegrees, null));
    }
}
