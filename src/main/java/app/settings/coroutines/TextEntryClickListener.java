package app.settings.coroutines;

import android.text.Editable;
import android.view.View;

import coroutines.LifecycleCollectors;
import app.databinding.ConfirmDialogBinding;
import dialogs.AlertDialogWrapper;
import util.NullChecks;

/**
 * Confirm handler for a text-entry dialog. It dismisses the dialog and saves the entered text
 * through PinSaver only when the text differs from the value the dialog opened with.
 */
public final class TextEntryClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final ConfirmDialogBinding binding;
    public final String originalText;
    public final SecuritySettingsFragment fragment;

    public TextEntryClickListener(com.google.android.material.bottomsheet.a_2 dialog, ConfirmDialogBinding binding, String originalText, SecuritySettingsFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalText = originalText;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogWrapper dialog = this.dialog;
        ConfirmDialogBinding binding = this.binding;
        String originalText = this.originalText;
        SecuritySettingsFragment fragment = this.fragment;
        dialog.dismiss();
        Editable editable = binding.messageInput.getText();
        String newText;
        // A null Editable falls back to the original text, so the comparison below then finds no
        // change and nothing is saved.
        if (editable != null && (newText = editable.toString()) != null) {
            // use editable text
        } else {
            newText = originalText;
        }
        // Null-aware equality. Re-confirming the unchanged text launches no coroutine.
        if (!NullChecks.areEqual(originalText, newText)) {
            androidx.lifecycle.s_2 owner = fragment.P();
            NullChecks.checkNotNullExpression(owner, "viewLifecycleOwner");
            // The coroutine is scoped to the view lifecycle owner, so it is tied to the fragment's
            // view lifecycle, not to the fragment itself.
            LifecycleCollectors.scopeFor(owner).launch(new PinSaver(fragment, newText, null));
        }
    }
}
