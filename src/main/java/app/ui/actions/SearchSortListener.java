/*
 * Keeps the sort dialog's option rows in step with its criterion selector. Whenever the selection
 * changes, the group of direction buttons for the chosen criterion (name, size or date) is shown
 * and the other two are removed from the layout.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RadioGroup;

import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;

import app.databinding.FilterDialogBinding;

public final class SearchSortListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The dialog's binding, held so the listener can read the selector and toggle the three
     * groups.
     */
    public final FilterDialogBinding dialogBinding;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isConnected = SearchListFragment.isConnected;
        FilterDialogBinding dialogBinding = this.dialogBinding;
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        // The selection is read back from selectorGroup instead of the checkedId argument, so the
        // listener acts on that group's state whichever group fired the event.
        int checkedRadioButtonId = dialogBinding.selectorGroup.getCheckedRadioButtonId();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Each branch shows exactly one group;
        // for example, picking size leaves only sizeGroup visible.
        if (checkedRadioButtonId == dialogBinding.nameButton.getId()) {
            View view = dialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(view, "dialogBinding.rgName");
            view.setVisibility(0);
            View view2 = dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(view2, "dialogBinding.rgSize");
            view2.setVisibility(8);
            View view3 = dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(view3, "dialogBinding.rgDate");
            view3.setVisibility(8);
        } else if (checkedRadioButtonId == dialogBinding.sizeButton.getId()) {
            View view4 = dialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(view4, "dialogBinding.rgName");
            view4.setVisibility(8);
            View view5 = dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(view5, "dialogBinding.rgSize");
            view5.setVisibility(0);
            View view6 = dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(view6, "dialogBinding.rgDate");
            view6.setVisibility(8);
        } else if (checkedRadioButtonId == dialogBinding.dateButton.getId()) {
            View view7 = dialogBinding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(view7, "dialogBinding.rgName");
            view7.setVisibility(8);
            View view8 = dialogBinding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(view8, "dialogBinding.rgSize");
            view8.setVisibility(8);
            View view9 = dialogBinding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(view9, "dialogBinding.rgDate");
            view9.setVisibility(0);
        }
    }

    public SearchSortListener(FilterDialogBinding dialogBinding) {
        this.dialogBinding = dialogBinding;
    }
}
