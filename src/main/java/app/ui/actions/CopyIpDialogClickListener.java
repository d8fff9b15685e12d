/*
 * Copies the IP shown in a dialog's tvIP view to the clipboard, then closes the fragment's IP
 * dialog.
 */
package app.ui.actions;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.connect.NetworkUtils;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CopyIpDialogClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final View view;

    public CopyIpDialogClickListener(StreamFragment streamFragment, View view) {
        this.fragment = streamFragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view2) {
        StreamFragment streamFragment = fragment;
        View view3 = view;
        Intrinsics.checkNotNullParameter(streamFragment, "this$0");
        Intrinsics.checkNotNullParameter(view3, "$view");
        FragmentActivity activity = streamFragment.getActivity();
        // Nothing happens unless the fragment is attached to a MainActivity; otherwise the copy is
        // skipped and the dialog is left open.
        if (activity != null && (activity instanceof MainActivity)) {
            NetworkUtils.copyToClipboard(activity, ((TextView) view3.findViewById(R.id.tvIP)).getText().toString());
            // The dialog is read from the fragment at click time, and a null ipDialog only skips
            // the dismiss after the copy.
            Dialog dialog = streamFragment.ipDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
