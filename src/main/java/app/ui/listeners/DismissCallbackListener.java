package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.util.v1_2;

/**
 * Closes the adapter's dialog, then tells the callback the action was not accepted.
 */
public final class DismissCallbackListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 callback;
    public final ColorPickerAdapter owner;

    public DismissCallbackListener(ColorPickerAdapter colorPickerAdapter, kotlin.jvm.functions.Function1 callback) {
        this.owner = colorPickerAdapter;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerAdapter colorPickerAdapter = this.owner;
        kotlin.jvm.functions.Function1 callback = this.callback;
        v1_2.g(colorPickerAdapter, "this$0");
        v1_2.g(callback, "$callback");
        Dialog dialog = colorPickerAdapter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Called after dismiss, so the callback sees the dialog already closed.
        callback.invoke(Boolean.FALSE);
    }
}
