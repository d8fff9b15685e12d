/*
 * Handles two clicks in the stream screen, chosen by an action code. Code 0 logs an event and
 * navigates from the stream fragment to the browser fragment; any other code closes the info
 * dialog if one is held.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class StreamClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final int action;

    public StreamClickListener(StreamFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (this.action == 0) {
            BaseAnalyticsFragment owner = fragment;
            StreamFragment.Companion companion = StreamFragment.Companion;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.logEvent("browser_question_click");
            // Navigation uses the fragment's NavController, so the fragment must be hosted by a
            // NavHostFragment, or findNavController throws IllegalStateException.
            NavHostFragment.findNavController(owner).navigate(R.id.action_streamFragment_to_browserFragment, null);
        } else {
            StreamFragment streamFragment = fragment;
            StreamFragment.Companion companion = StreamFragment.Companion;
            Intrinsics.checkNotNullParameter(streamFragment, "this$0");
            Dialog dialog = streamFragment.infoDialog;
            // A null infoDialog makes the click do nothing.
            if (dialog != null) {
                dialog.dismiss();
                return;
            }
            return;
        }
    }
}
