/*
 * Applies a crop chosen in a bottom-sheet dialog on the image screen. The listener is built with
 * the dialog, its binding and the four crop edges. On click it logs an event, closes the dialog,
 * then starts ImageCropSheetApply.applyCrop with those values in the fragment's view lifecycle
 * scope.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import app.databinding.DialogCropLayoutBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CropClickListener implements View.OnClickListener {
    public final BrowserImageFragment fragment;
    public final BottomSheetDialog dialog;
    public final DialogCropLayoutBinding binding;
    /**
     * Crop edges fixed at construction; these stored ints, not values read at click time, are what
     * reach ImageCropSheetApply.
     */
    public final int left, top, right, bottom;

    public CropClickListener(BrowserImageFragment browserImageFragment, BottomSheetDialog dialog, DialogCropLayoutBinding renameDialogBinding, int left, int top, int right, int bottom) {
        this.fragment = browserImageFragment;
        this.dialog = dialog;
        this.binding = renameDialogBinding;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied into locals that the coroutine lambda captures.
        BrowserImageFragment browserImageFragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        DialogCropLayoutBinding renameDialogBinding = this.binding;
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        browserImageFragment.logEvent("browser_image_crop_click_on");
        // The dialog is closed before the coroutine starts, but the coroutine still receives the
        // dialog and binding objects.
        dialog.dismiss();
        LifecycleOwner lifecycleOwner = browserImageFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ImageCropSheetApply(dialog, renameDialogBinding, left, top, right, bottom, browserImageFragment).applyCrop(c));
    }
}
