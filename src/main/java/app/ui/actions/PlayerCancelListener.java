/*
 * Asks the player home fragment to request an in-app review whenever its dialog is cancelled, for
 * example by the back button or a touch outside the dialog.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final PlayerHomeFragment fragment;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PlayerHomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.requestInAppReview();
    }

    public PlayerCancelListener(PlayerHomeFragment fragment) {
        this.fragment = fragment;
    }
}
