package app.settings.coroutines;

import android.view.View;

import coroutines.LifecycleCollectors;
import app.databinding.RenameDialogBinding;
import util.NullChecks;

/**
 * Crop confirm handler. It stores the four crop edges captured when the dialog was built and
 * passes them, unchanged, to ImageCropSheetApply.
 */
public final class CropClickListener implements View.OnClickListener {
    public final BrowserImageFragment fragment;
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final RenameDialogBinding binding;
    public final int left, top, right, bottom;

    public CropClickListener(BrowserImageFragment browserImageFragment, com.google.android.material.bottomsheet.a_2 dialog, RenameDialogBinding renameDialogBinding, int left, int top, int right, int bottom) {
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
        BrowserImageFragment browserImageFragment = this.fragment;
        com.google.android.material.bottomsheet.a_2 dialog = this.dialog;
        RenameDialogBinding renameDialogBinding = this.binding;
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;
        browserImageFragment.logEvent("browser_image_crop_click_on");
        // The dialog is dismissed before the coroutine starts, yet it is still passed to
        // ImageCropSheetApply, which receives a dialog that is already dismissed.
        dialog.dismiss();
        androidx.lifecycle.s_2 lifecycleOwner = browserImageFragment.P();
        NullChecks.checkNotNullExpression(lifecycleOwner, "viewLifecycleOwner");
        // The edges are given in left, top, right, bottom order. They are not validated here, so
        // an inverted rectangle reaches the coroutine as is.
        LifecycleCollectors.scopeFor(lifecycleOwner).launch(new ImageCropSheetApply(dialog, renameDialogBinding, left, top, right, bottom, browserImageFragment, null));
    }
}
