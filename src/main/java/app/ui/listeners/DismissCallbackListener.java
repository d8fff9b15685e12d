/*
 * Closes the color picker adapter's open dialog, if it has one, and then invokes the callback with
 * Boolean.FALSE. A null dialog is skipped, so the callback runs in either case.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;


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
        Intrinsics.checkNotNullParameter(colorPickerAdapter, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Dialog dialog = colorPickerAdapter.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The callback runs after the dismiss, so anything it does sees the dialog already closed.
        callback.invoke(Boolean.FALSE);
    }
}
