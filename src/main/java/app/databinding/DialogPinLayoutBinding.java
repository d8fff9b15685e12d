/*
 * Inflates the PIN dialog and resolves its entry field and two buttons once, in the private
 * constructor that only inflate can reach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of dialog_pin_layout, the sheet that sets the stream's PIN.
 */
public final class DialogPinLayoutBinding {
    public final View root;
    public final EditText dialogPinEt;
    public final TextView dialogPinOk;
    public final TextView dialogPinCancel;

    private DialogPinLayoutBinding(View rootView) {
        root = rootView;
        // There is no null check: a missing id leaves the field null, and the problem appears only
        // when that field is used.
        dialogPinEt = rootView.findViewById(R.id.dialog_pin_et);
        dialogPinOk = rootView.findViewById(R.id.dialog_pin_ok);
        dialogPinCancel = rootView.findViewById(R.id.dialog_pin_cancel);
    }

    public View getRoot() {
        return root;
    }

    public static DialogPinLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot to the dialog
        // itself.
        return new DialogPinLayoutBinding(inflater.inflate(R.layout.dialog_pin_layout, null, false));
    }
}
