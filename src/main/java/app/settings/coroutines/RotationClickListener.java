/*
 * Applies the rotation picked in a bottom-sheet radio group on the image screen. onClick closes
 * the sheet and maps the checked button to an index from 0 to 3 in the fragment's rotation
 * options. It reads the first element of that entry as an int through Number, so any numeric type
 * works; for example, a first element of 90 gives 90. It then starts SetRotationCoroutine with
 * that value in the view lifecycle scope.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import app.databinding.FilterOptionsBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RotationClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final FilterOptionsBinding binding;
    public final BrowserImageFragment fragment;

    public RotationClickListener(BottomSheetDialog dialog, FilterOptionsBinding binding, BrowserImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        FilterOptionsBinding binding = this.binding;
        BrowserImageFragment fragment = this.fragment;

        dialog.dismiss();
        int rotationDegrees;
        // Buttons are matched by view id in a fixed order, optionOne to index 0 through optionFour
        // to index 3, so the option list must hold at least four entries in button order.
        int selectedId = binding.optionGroup.getCheckedRadioButtonId();
        if (selectedId == binding.optionOne.getId()) {
            rotationDegrees = ((Number) fragment.getRotationOptions().get(0).getFirst()).intValue();
        } else if (selectedId == binding.optionTwo.getId()) {
            rotationDegrees = ((Number) fragment.getRotationOptions().get(1).getFirst()).intValue();
        } else if (selectedId == binding.optionThree.getId()) {
            rotationDegrees = ((Number) fragment.getRotationOptions().get(2).getFirst()).intValue();
        } else if (selectedId == binding.optionFour.getId()) {
            rotationDegrees = ((Number) fragment.getRotationOptions().get(3).getFirst()).intValue();
        } else {
            // Reached when no button is checked or an unmatched id is; by then the sheet is
            // already dismissed, and no coroutine starts.
            throw new IllegalArgumentException("Unknown rotation index");
        }

        LifecycleOwner owner = fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SetRotationCoroutine(fragment, rotationDegrees).invoke(c));
    }
}
