/*
 * Stateless dialog-button listener that only dismisses the dialog, so the single shared INSTANCE
 * can serve any number of dialogs.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public static final DismissClickListener2 INSTANCE = new DismissClickListener2();
}
