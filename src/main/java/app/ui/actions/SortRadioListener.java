/*
 * Shows the sort-option group that matches the criterion chosen in the filter dialog's selector,
 * which is name, size or date, and hides the other two. It reads the checked id from the selector
 * group in the binding instead of using the checkedId argument.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RadioGroup;

import app.databinding.FilterDialogBinding;

public final class SortRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterDialogBinding dialogBinding;

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FilterDialogBinding $dialogBinding = this.dialogBinding;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so hidden groups take up no space in
        // the dialog layout.
        if ($dialogBinding.selectorGroup.getCheckedRadioButtonId() == $dialogBinding.nameButton.getId()) {
            View rgName = $dialogBinding.nameGroup;
            // Each of these checks throws if the binding holds no view for that group.
            Intrinsics.checkNotNullExpressionValue(rgName, "dialogBinding.rgName");
            rgName.setVisibility(0);
            View rgSize = $dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(rgSize, "dialogBinding.rgSize");
            rgSize.setVisibility(8);
            View rgDate = $dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(rgDate, "dialogBinding.rgDate");
            rgDate.setVisibility(8);
        } else if ($dialogBinding.selectorGroup.getCheckedRadioButtonId() == $dialogBinding.sizeButton.getId()) {
            View rgName = $dialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(rgName, "dialogBinding.rgName");
            rgName.setVisibility(8);
            View rgSize = $dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(rgSize, "dialogBinding.rgSize");
            rgSize.setVisibility(0);
            View rgDate = $dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(rgDate, "dialogBinding.rgDate");
            rgDate.setVisibility(8);
        } else if ($dialogBinding.selectorGroup.getCheckedRadioButtonId() == $dialogBinding.dateButton.getId()) {
            View rgName = $dialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(rgName, "dialogBinding.rgName");
            rgName.setVisibility(8);
            View rgSize = $dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(rgSize, "dialogBinding.rgSize");
            rgSize.setVisibility(8);
            View rgDate = $dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(rgDate, "dialogBinding.rgDate");
            rgDate.setVisibility(0);
        }
    }

    /**
     * The binding is kept so that each change reads the selector's current state.
     */
    public SortRadioListener(FilterDialogBinding dialogBinding) {
        this.dialogBinding = dialogBinding;
    }
}
