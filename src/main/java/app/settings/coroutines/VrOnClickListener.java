/*
 * Turns on VR mode from its bottom-sheet dialog on the image screen. On click it checks its three
 * captured references for null, logs an event and closes the dialog. It then starts
 * ImageVrModeSync.sync with the dialog binding and the fragment, through SettingsLaunch.launchIn
 * on the view lifecycle owner.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class VrOnClickListener implements View.OnClickListener {
    public final BrowserImageFragment fragment;
    public final BottomSheetDialog dialog;
    public final DialogVrLayoutBinding binding;

    public VrOnClickListener(BrowserImageFragment browserImageFragment, BottomSheetDialog dialog, DialogVrLayoutBinding settingsPanelBinding) {
        this.fragment = browserImageFragment;
        this.dialog = dialog;
        this.binding = settingsPanelBinding;
    }

    @Override
    public final void onClick(View view) {
        final BrowserImageFragment browserImageFragment = this.fragment;
        BottomSheetDialog dialog = this.dialog;
        DialogVrLayoutBinding settingsPanelBinding = this.binding;
        // These checks fail at once with a null-check exception naming the captured value, before
        // any event is logged or the dialog is touched.
        Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(settingsPanelBinding, "$this_with");
        browserImageFragment.logEvent("browser_image_VR_on");
        dialog.dismiss();
        LifecycleOwner lifecycleOwner = browserImageFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        SettingsLaunch.launchIn(lifecycleOwner, continuation -> new ImageVrModeSync(settingsPanelBinding, browserImageFragment).sync(continuation));
    }
}
