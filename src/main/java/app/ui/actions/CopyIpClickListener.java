/*
 * Handles a tap on the device-address view by logging an event through the fragment and then
 * copying the shown IP text to the clipboard.
 */
package app.ui.actions;

import android.view.View;

import app.connect.NetworkUtils;
import app.databinding.DeviceAddressBinding;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CopyIpClickListener implements View.OnClickListener {
    public final StreamFragment fragment;
    public final DeviceAddressBinding binding;

    public CopyIpClickListener(StreamFragment streamFragment, DeviceAddressBinding deviceAddressBinding) {
        this.fragment = streamFragment;
        this.binding = deviceAddressBinding;
    }

    @Override
    public final void onClick(View view) {
        StreamFragment streamFragment = fragment;
        DeviceAddressBinding deviceAddressBinding = binding;
        // Both captured values are null-checked first, so a null fragment or binding fails at
        // once, before anything is logged or copied.
        Intrinsics.checkNotNullParameter(streamFragment, "this$0");
        Intrinsics.checkNotNullParameter(deviceAddressBinding, "$this_with");
        // The event is logged before the copy, so it is recorded even if reading the text or
        // copying it throws.
        streamFragment.logEvent("browser_home_copy_ip");
        // requireContext supplies the context for the clipboard; binding must be the layout that holds ipText.
        NetworkUtils.copyToClipboard(streamFragment.requireContext(), deviceAddressBinding.ipText.getText().toString());
    }
}
