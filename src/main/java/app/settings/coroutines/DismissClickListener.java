/*
 * Closes the bottom-sheet dialog it was built with on any click; both branches of the switch on
 * type call dismiss, so every type value behaves the same.
 */
package app.settings.coroutines;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DismissClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
