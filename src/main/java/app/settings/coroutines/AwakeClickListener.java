/*
 * Handles a click on the interface settings screen, where the stored type selects one of two
 * actions. Type 0 logs an event and starts InterfaceAwakeCoroutine. Any other type starts
 * ColorSheetSaveCoroutine when the fragment has an activity, then closes the fragment's bottom
 * sheet. Both coroutines run in the lifecycle scope of the fragment's view lifecycle owner, so
 * they are cancelled when that lifecycle is destroyed rather than outliving the view.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AwakeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 runs the awake action, and any other value, such as 1,
     * saves from the color sheet and then closes it.
     */
    public final int type;
    public final InterfaceSettingsFragment fragment;

    public AwakeClickListener(InterfaceSettingsFragment interfaceSettingsFragment, int type) {
        this.type = type;
        this.fragment = interfaceSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                final InterfaceSettingsFragment interfaceSettingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                interfaceSettingsFragment.logEvent("browser_interface_awake");
                LifecycleOwner lifecycleOwner = interfaceSettingsFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new InterfaceAwakeCoroutine(interfaceSettingsFragment).invoke(c));
                return;
            default:
                final InterfaceSettingsFragment interfaceSettingsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment2, "this$0");
                if (interfaceSettingsFragment2.getActivity() != null) {
                    LifecycleOwner lifecycleOwner2 = interfaceSettingsFragment2.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(lifecycleOwner2, "viewLifecycleOwner");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ColorSheetSaveCoroutine(interfaceSettingsFragment2).invoke(c));
                }
                // The sheet is dismissed even when no activity is attached and nothing was
                // launched; a null sheet is skipped without error.
                BottomSheetDialog bottomSheet = interfaceSettingsFragment2.getBottomSheet();
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                    return;
                }
                return;
        }
    }
}
