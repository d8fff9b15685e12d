/*
 * Handles two buttons tied to the stream fragment's settings dialog, chosen by an action code.
 * Code 0 logs an event and calls InterstitialHelper with the activity and a
 * StreamAppSettingsAction built for the fragment. Any other code dismisses the settings dialog
 * when one is held.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

import app.ads.InterstitialHelper;

public final class StreamDialogClickListener implements View.OnClickListener {

    public final StreamFragment fragment;
    public final int action;
    public StreamDialogClickListener(StreamFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (this.action == 0) {
            StreamFragment fragment0 = fragment;
            StreamFragment.Companion companion = StreamFragment.Companion;
            Intrinsics.checkNotNullParameter(fragment0, "this$0");
            fragment0.logEvent("browser_setting_click");
            FragmentActivity activity = fragment0.getActivity();
            // Without an activity, InterstitialHelper is not called and no StreamAppSettingsAction
            // is created, although the event has already been logged.
            if (activity != null) {
                InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new StreamAppSettingsAction(fragment0));
            }
        } else {
            StreamFragment fragment0 = fragment;
            StreamFragment.Companion companion = StreamFragment.Companion;
            Intrinsics.checkNotNullParameter(fragment0, "this$0");
            Dialog dialog = fragment0.settingsDialog;
            // A null settingsDialog makes the click do nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }
}
