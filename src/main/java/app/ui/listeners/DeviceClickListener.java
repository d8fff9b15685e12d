/*
 * Handles two kinds of click, chosen by kind. Kind 0 passes a device item to the device adapter's
 * click listener. Any other value copies the IP address text from a dialog view to the clipboard
 * and dismisses the IP dialog. Owner and payload are cast according to kind, so the caller must
 * pass an adapter and a DeviceItem for kind 0, or a PlayerHomeFragment and its dialog view
 * otherwise.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.model.DeviceItem;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

import app.connect.NetworkUtils;

public final class DeviceClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object payload;
    // Selects which click action this listener performs
    public final int kind;

    public DeviceClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly; every other kind takes the IP-copy branch.
        switch (kind) {
            case 0:
                DeviceAdapter deviceAdapter = (DeviceAdapter) this.owner;
                DeviceItem deviceItem = (DeviceItem) this.payload;

                Intrinsics.checkNotNullParameter(deviceAdapter, "this$0");
                Intrinsics.checkNotNullParameter(deviceItem, "$deviceItem");
                DeviceAdapter.OnDeviceClickListener deviceListener = deviceAdapter.getListener();
                // When no listener is registered, the tap does nothing.
                if (deviceListener != null) {
                    deviceListener.onDeviceClick(deviceItem);
                    break;
                }
                break;
            default:

                PlayerHomeFragment this$0 = (PlayerHomeFragment) owner;
                View $view = (View) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($view, "$view");
                FragmentActivity activity = this$0.getActivity();
                // Requires the fragment to be attached to a MainActivity; when it is detached or
                // hosted by another activity, neither the copy nor the dismissal happens.
                if (activity != null && (activity instanceof MainActivity)) {
                    // The copied text is whatever the tvIP view inside the captured view currently
                    // shows.
                    NetworkUtils.copyToClipboard(activity, ((TextView) $view.findViewById(R.id.tvIP)).getText().toString());
                    Dialog dialog = this$0.ipDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
