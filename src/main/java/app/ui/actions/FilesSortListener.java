/*
 * Keeps a sort dialog showing only the option group that matches the chosen sort criterion: name,
 * size or date. It holds the dialog binding, and on each checked change it makes one of the three
 * groups visible and hides the other two.
 */
package app.ui.actions;

import android.view.View;
import android.widget.RadioGroup;

import app.databinding.FilterDialogBinding;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FilesSortListener implements RadioGroup.OnCheckedChangeListener {
    public final FilterDialogBinding dialogBinding;

    public FilesSortListener(FilterDialogBinding filterDialogBinding) {
        this.dialogBinding = filterDialogBinding;
    }

    /**
     * Both arguments are ignored; the checked id is read back from the binding's selectorGroup, so
     * the result depends only on that group's state and not on which group fired.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        FilterDialogBinding filterDialogBinding = dialogBinding;
        Intrinsics.checkNotNullParameter(filterDialogBinding, "$dialogBinding");
        int checkedRadioButtonId = filterDialogBinding.selectorGroup.getCheckedRadioButtonId();
        // The checked id is compared with each button's id in turn; if none matches, for example
        // -1 when the group has no selection, all three groups keep their current visibility.
        if (checkedRadioButtonId == filterDialogBinding.nameButton.getId()) {
            View radioGroup2 = filterDialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup2, "dialogBinding.rgName");
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the hidden groups take no layout
            // space.
            radioGroup2.setVisibility(0);
            View radioGroup3 = filterDialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup3, "dialogBinding.rgSize");
            radioGroup3.setVisibility(8);
            View radioGroup4 = filterDialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup4, "dialogBinding.rgDate");
            radioGroup4.setVisibility(8);
        } else if (checkedRadioButtonId == filterDialogBinding.sizeButton.getId()) {
            View radioGroup5 = filterDialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup5, "dialogBinding.rgName");
            radioGroup5.setVisibility(8);
            View radioGroup6 = filterDialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup6, "dialogBinding.rgSize");
            radioGroup6.setVisibility(0);
            View radioGroup7 = filterDialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup7, "dialogBinding.rgDate");
            radioGroup7.setVisibility(8);
        } else if (checkedRadioButtonId == filterDialogBinding.dateButton.getId()) {
            View radioGroup8 = filterDialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup8, "dialogBinding.rgName");
            radioGroup8.setVisibility(8);
            View radioGroup9 = filterDialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup9, "dialogBinding.rgSize");
            radioGroup9.setVisibility(8);
            View radioGroup10 = filterDialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(radioGroup10, "dialogBinding.rgDate");
            radioGroup10.setVisibility(0);
        }
    }
}
