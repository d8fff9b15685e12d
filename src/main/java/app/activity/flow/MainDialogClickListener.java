/*
 * Dialog button handler that asks the main activity to request a review, ignoring which button was
 * pressed.
 */
package app.activity.flow;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;


import com.beldato.screencastforandroid.ui.activity.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        Intrinsics.checkNotNull(this.activity, "this$0");
        this.activity.requestReview();
    }
}
