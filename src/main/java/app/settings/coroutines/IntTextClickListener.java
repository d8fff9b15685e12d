/*
 * Saves a numeric entry from a bottom-sheet input once its button is clicked. onClick closes the
 * dialog and parses framesInput as an integer. Only when the result differs from the value the
 * listener was built with does it start ImageFragmentJpegQualitySheetContinuation, through
 * SettingsLaunch.launchIn, with the image fragment and the new number.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.databinding.FramesLimitBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.text.StringsKt;

public final class IntTextClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final FramesLimitBinding binding;
    /**
     * Value the input started from; it is both the fallback for unparsable text and the baseline
     * that decides whether anything is launched.
     */
    public final int originalValue;
    public final BrowserImageFragment fragment;

    public IntTextClickListener(BottomSheetDialog dialog, FramesLimitBinding binding, int originalValue, BrowserImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        FramesLimitBinding binding = this.binding;
        int originalValue = this.originalValue;
        BrowserImageFragment fragment = this.fragment;
        dialog.dismiss();
        Editable editable = binding.framesInput.getText();
        String value;
        Integer parsed;
        int frames;
        // Empty or non-numeric input (toIntOrNull returns null) falls back to the original value.
        // For example, "abc" with an original of 30 gives frames = 30, so nothing is saved.
        if (editable != null && (value = editable.toString()) != null && (parsed = StringsKt.toIntOrNull(value)) != null) {
            frames = parsed;
        } else {
            frames = originalValue;
        }

        // Example: with an original of 30, input "45" gives frames 45, so the continuation starts
        // with 45; input "30" launches nothing.
        if (originalValue != frames) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            final int quality = frames;
            SettingsLaunch.launchIn(owner, continuation -> ImageFragmentJpegQualitySheetContinuationKt.ImageFragmentJpegQualitySheetContinuation(fragment, quality, continuation));
        }
    }
}
