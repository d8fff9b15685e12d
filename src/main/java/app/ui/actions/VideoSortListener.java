/*
 * Each time the selection changes, shows only the direction group for the criterion picked in the
 * sort dialog's selector (name, size or date) and removes the other two from the layout.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RadioGroup;

import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

import app.databinding.FilterDialogBinding;

public final class VideoSortListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The sort dialog's binding; the listener reads its selector and toggles its three groups.
     */
    public final FilterDialogBinding dialogBinding;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
        // The current selection is read from selectorGroup rather than the checkedId argument, so
        // the result reflects that group's state.
        int checkedRadioButtonId = dialogBinding.selectorGroup.getCheckedRadioButtonId();
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; for example, picking date leaves only
        // dateGroup visible.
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
            // This return only ends the name branch early; the other branches reach the end of the
            // method with the same effect.
            return;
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

    public VideoSortListener(FilterDialogBinding dialogBinding) {
        this.dialogBinding = dialogBinding;
    }
}
