/*
 * Confirms a choice from the ColorPickerAdapter's dialog. The dialog is closed first. Then,
 * depending on the host activity, network state and consent, either the callback is invoked at
 * once with TRUE and the adapter's clickable flag is cleared, or the callback and adapter are
 * handed to rewarded-ad helpers.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.RewardedAdHelper;


import com.beldato.screencastforandroid.ui.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import app.connect.NetworkUtils;

public final class DialogAcceptListener implements View.OnClickListener {

    public final ColorPickerAdapter owner;
    /**
     * Receives TRUE when the choice is accepted without an ad.
     */
    public final Function1 callback;

    public DialogAcceptListener(ColorPickerAdapter colorPickerAdapter, Function1 function1) {
        this.owner = colorPickerAdapter;
        this.callback = function1;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerAdapter this$0 = this.owner;
        Function1 $callback = this.callback;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($callback, "$callback");

        // Dismissal happens first, so the dialog is gone whichever path follows.
        Dialog dialog = this$0.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        FragmentActivity act = this$0.fragment;

        // With no activity, the callback never runs and clickable keeps its value.
        if (act == null) return;

        // When online and consent was given, a rewarded ad is shown before the callback runs
        if (act instanceof MainActivity) {
            if (NetworkUtils.isNetworkAvailable(act)) {
                if (MainActivity.consentGiven) {
                    // An ad that is already loaded is shown at once; otherwise one is loaded
                    // first. In both cases the callback and adapter go to the helper objects, and
                    // this method returns without invoking the callback itself.
                    if (RewardedAdHelper.isAdLoaded()) {
                        RewardedAdHelper.showRewardedAd(act, new ColorDialogDismissAction($callback, this$0));
                        return;
                    } else {
                        RewardedAdHelper.loadRewardedAd(act, new PermissionCallback($callback, this$0, act));
                        return;
                    }
                } else {
                    $callback.invoke(Boolean.TRUE);
                    this$0.clickable = false;
                    return;
                }
            } else {
                $callback.invoke(Boolean.TRUE);
                this$0.clickable = false;
                return;
            }
        }

        // Reached when the activity is not a MainActivity; the outcome is the same as the offline
        // and no-consent paths.
        $callback.invoke(Boolean.TRUE);
        this$0.clickable = false;
    }


}
