/*
 * Keeps the files screen's sort dialog showing only the option panel for the selected criterion. A
 * change in the selector group makes the name, size or date group visible and hides the other two.
 * The binding comes from the constructor, and the checked id is read from that binding's selector
 * group. Because of this, the callback's own group and id do not affect which panel is shown.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.RadioGroup;

import app.databinding.FilterDialogBinding;
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment;

public final class FilesSortListener2 implements RadioGroup.OnCheckedChangeListener {

    public final FilterDialogBinding binding;

    @Override
    final public void onCheckedChanged(RadioGroup group, int checkedId) {
        FilterDialogBinding binding = this.binding;
        boolean selectionMode = FilesListFragment.isConnected;
        Intrinsics.checkNotNullParameter(binding, "$dialogBinding");
        // With no button checked the id is -1, so no branch matches and visibility stays as it
        // was. The ids are compared in order (name, then size, then date), and the first match
        // wins.
        int checkedRadioButtonId = binding.selectorGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == binding.nameButton.getId()) {
            View nameGroup = binding.nameGroup;
            Intrinsics.checkNotNullExpressionValue(nameGroup, "dialogBinding.rgName");
            // Each branch sets all three panels, so the result does not depend on the previous
            // state. For example, switching from date to size leaves only the size group at 0
            // (VISIBLE) and both others at 8 (GONE).
            nameGroup.setVisibility(0);
            View sizeGroup = binding.sizeGroup;
            Intrinsics.checkNotNullExpressionValue(sizeGroup, "dialogBinding.rgSize");
            sizeGroup.setVisibility(8);
            View dateGroup = binding.dateGroup;
            Intrinsics.checkNotNullExpressionValue(dateGroup, "dialogBinding.rgDate");
            dateGroup.setVisibility(8);
        } else {
            if (checkedRadioButtonId == binding.sizeButton.getId()) {
                View nameGroup = binding.nameGroup;
                Intrinsics.checkNotNullExpressionValue(nameGroup, "dialogBinding.rgName");
                nameGroup.setVisibility(8);
                View sizeGroup = binding.sizeGroup;
                Intrinsics.checkNotNullExpressionValue(sizeGroup, "dialogBinding.rgSize");
                sizeGroup.setVisibility(0);
                View dateGroup = binding.dateGroup;
                Intrinsics.checkNotNullExpressionValue(dateGroup, "dialogBinding.rgDate");
                dateGroup.setVisibility(8);
            } else {
                // A checked id outside these three buttons changes nothing, so the panel for the
                // earlier choice stays on screen.
                if (checkedRadioButtonId == binding.dateButton.getId()) {
                    View nameGroup = binding.nameGroup;
                    Intrinsics.checkNotNullExpressionValue(nameGroup, "dialogBinding.rgName");
                    nameGroup.setVisibility(8);
                    View sizeGroup = binding.sizeGroup;
                    Intrinsics.checkNotNullExpressionValue(sizeGroup, "dialogBinding.rgSize");
                    sizeGroup.setVisibility(8);
                    View dateGroup = binding.dateGroup;
                    Intrinsics.checkNotNullExpressionValue(dateGroup, "dialogBinding.rgDate");
                    dateGroup.setVisibility(0);
                }
            }
        }
    }

    public FilesSortListener2(FilterDialogBinding binding) {
        super();
        this.binding = binding;
    }

}
