package app.settings.coroutines;

import android.text.Editable;
import android.view.View;

import coroutines.LifecycleCollectors;
import app.databinding.FramesLimitBinding;
import dialogs.AlertDialogWrapper;
import text.IntParser;
import util.NullChecks;

/**
 * Confirm handler for the frames-limit dialog. The input is parsed as an int and applied only when
 * it differs from the value the dialog opened with.
 */
public final class IntTextClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final FramesLimitBinding binding;
    public final int originalValue;
    public final BrowserImageFragment fragment;

    public IntTextClickListener(com.google.android.material.bottomsheet.a_2 dialog, FramesLimitBinding binding, int originalValue, BrowserImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogWrapper dialog = this.dialog;
        FramesLimitBinding binding = this.binding;
        int originalValue = this.originalValue;
        BrowserImageFragment fragment = this.fragment;
        dialog.dismiss();
        Editable editable = binding.framesInput.getText();
        String value;
        Integer parsed;
        int frames;
        // Empty or non-numeric input (parseOrNull returns null) falls back to the original value.
        // For example, "abc" with an original of 30 gives frames = 30, so nothing is saved.
        if (editable != null && (value = editable.toString()) != null && (parsed = IntParser.parseOrNull(value)) != null) {
            frames = parsed;
        } else {
            frames = originalValue;
        }

        // Unchanged values skip the coroutine launch entirely.
        if (originalValue != frames) {
            androidx.lifecycle.s_2 owner = fragment.P();
            NullChecks.checkNotNullExpression(owner, "viewLifecycleOwner");
            LifecycleCollectors.scopeFor(owner).launch(new ImageFragmentJpegQualitySheetContinuation(fragment, frames, null));
        }
    }
}
