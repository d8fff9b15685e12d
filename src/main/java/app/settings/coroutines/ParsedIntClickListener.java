/*
 * Reads an integer from a number input after closing the dialog it holds. When that integer
 * differs from the starting value, it starts ImageResizeCoroutine with the image fragment and the
 * new value, in a scope obtained from LifecycleCollectors.scopeFor.
 */
package app.settings.coroutines;

import android.view.View;

import coroutines.LifecycleCollectors;
import databinding.NumberInputBinding;
import dialogs.AlertDialogWrapper;
import util.NullChecks;

public final class ParsedIntClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final NumberInputBinding binding;
    /**
     * Starting value; it is the fallback for unparsable text and the baseline for the change
     * check.
     */
    public final int originalValue;
    public final BrowserImageFragment fragment;

    public ParsedIntClickListener(com.google.android.material.bottomsheet.a_2 dialog, NumberInputBinding binding, int originalValue, BrowserImageFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalValue = originalValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.material.bottomsheet.a_2 dialog = this.dialog;
        NumberInputBinding binding = this.binding;
        int originalValue = this.originalValue;
        BrowserImageFragment fragment = this.fragment;

        dialog.dismiss();
        // Empty or non-numeric text makes Integer.parseInt throw NumberFormatException after the
        // dialog has already been dismissed; the original value is kept in that case.
        int value;
        try {
            value = Integer.parseInt(binding.input.getText().toString());
        } catch (NumberFormatException e) {
            value = originalValue;
        }
        // Example: with an original of 100, input "150" launches ImageResizeCoroutine with 150,
        // while input "100" or "abc" launches nothing.
        if (value != originalValue) {
            androidx.lifecycle.s_2 owner = fragment.P();
            NullChecks.checkNotNullExpression(owner, "viewLifecycleOwner");
            LifecycleCollectors.scopeFor(owner).launch(new ImageResizeCoroutine(fragment, value, null));
        }
    }
}
