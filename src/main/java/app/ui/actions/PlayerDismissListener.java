/*
 * When a dialog is dismissed, asks the player home fragment to start an in-app review request.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerHomeFragment fragment;

    public PlayerDismissListener(PlayerHomeFragment playerHomeFragment) {
        this.fragment = playerHomeFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerHomeFragment playerHomeFragment = fragment;
        // The review request runs on every dismiss, whatever closed the dialog, and a null
        // fragment fails before it.
        Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
        playerHomeFragment.requestInAppReview();
    }
}
