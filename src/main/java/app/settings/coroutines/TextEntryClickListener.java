/*
 * Saves new text entered in the PIN dialog of the security settings screen. onClick closes the
 * dialog and reads dialogPinEt, falling back to the original text when the field has no Editable.
 * It starts PinSaverKt.savePin through SettingsLaunch.launchIn only when the text changed.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.databinding.DialogPinLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class TextEntryClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final DialogPinLayoutBinding binding;
    public final String originalText;
    public final SecuritySettingsFragment fragment;

    public TextEntryClickListener(BottomSheetDialog dialog, DialogPinLayoutBinding binding, String originalText, SecuritySettingsFragment fragment) {
        this.dialog = dialog;
        this.binding = binding;
        this.originalText = originalText;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog dialog = this.dialog;
        DialogPinLayoutBinding binding = this.binding;
        String originalText = this.originalText;
        SecuritySettingsFragment fragment = this.fragment;
        dialog.dismiss();
        Editable editable = binding.dialogPinEt.getText();
        String newText;
        if (editable != null && (newText = editable.toString()) != null) {
            // use editable text
        } else {
            newText = originalText;
        }
        // Intrinsics.areEqual tolerates a null originalText. For example, with an original of
        // "1234", entering "1234" saves nothing, while entering "5678" saves "5678".
        if (!Intrinsics.areEqual(originalText, newText)) {
            LifecycleOwner owner = fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            // newText is assigned both inside the condition and in the else branch, so it is not
            // effectively final; the lambda captures this copy instead.
            final String pin = newText;
            SettingsLaunch.launchIn(owner, continuation -> PinSaverKt.savePin(fragment, pin, continuation));
        }
    }
}
