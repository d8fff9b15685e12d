/*
 * Switches a sort dialog between three option panels. Whenever the selection in the dialog's
 * selector group changes, one of the name, size or date groups is shown and the other two are
 * hidden. The listener keeps the dialog binding given to its constructor. It reads the checked
 * button from that binding's selector group, not from the callback's arguments, so those arguments
 * do not change the result.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RadioGroup;

import app.databinding.FilterDialogBinding;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;

public final class AudiosSortListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Binding of the dialog whose panels are toggled. It is set once by the constructor and read
     * on every selection change.
     */
    public final FilterDialogBinding binding;

    @Override
    final public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FilterDialogBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(binding, "$dialogBinding");
        // The value is -1 when no button is checked. That matches none of the three ids below, so
        // every panel keeps its current visibility.
        int checkedRadioButtonId = binding.selectorGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == binding.nameButton.getId()) {
            View view = binding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(view, "dialogBinding.rgName");
            // 0 is View.VISIBLE and 8 is View.GONE. GONE also gives up the hidden panels' layout
            // space, so only the chosen panel takes room in the dialog.
            view.setVisibility(0);
            View view2 = binding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(view2, "dialogBinding.rgSize");
            view2.setVisibility(8);
            View view3 = binding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(view3, "dialogBinding.rgDate");
            view3.setVisibility(8);
        } else {
            if (checkedRadioButtonId == binding.sizeButton.getId()) {
                View view4 = binding.nameGroup;
                Intrinsics.checkNotNullExpressionValue(view4, "dialogBinding.rgName");
                view4.setVisibility(8);
                View view5 = binding.sizeGroup;
                Intrinsics.checkNotNullExpressionValue(view5, "dialogBinding.rgSize");
                view5.setVisibility(0);
                View view6 = binding.dateGroup;
                Intrinsics.checkNotNullExpressionValue(view6, "dialogBinding.rgDate");
                view6.setVisibility(8);
            } else {
                if (checkedRadioButtonId == binding.dateButton.getId()) {
                    View view7 = binding.nameGroup;
                    Intrinsics.checkNotNullExpressionValue(view7, "dialogBinding.rgName");
                    view7.setVisibility(8);
                    View view8 = binding.sizeGroup;
                    Intrinsics.checkNotNullExpressionValue(view8, "dialogBinding.rgSize");
                    view8.setVisibility(8);
                    View view9 = binding.dateGroup;
                    Intrinsics.checkNotNullExpressionValue(view9, "dialogBinding.rgDate");
                    view9.setVisibility(0);
                }
            }
        }
    }

    public AudiosSortListener(FilterDialogBinding filterDialogBinding) {
        super();
        this.binding = filterDialogBinding;
    }

}
