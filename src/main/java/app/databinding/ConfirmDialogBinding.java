/*
 * Holds three views of a dialog: a title text, an editable message field and an OK text. All three
 * are given to the constructor; this class has no inflate or bind method of its own.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConfirmDialogBinding {
    public final TextView titleText;

    public final EditText messageInput;

    public final TextView okText;

    public ConfirmDialogBinding(ConstraintLayout root, TextView titleText, EditText messageInput, TextView okText) {
         this.titleText = titleText;
        this.messageInput = messageInput;
        this.okText = okText;
     }
}
