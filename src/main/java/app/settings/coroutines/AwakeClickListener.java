package app.settings.coroutines;

import android.view.View;

import coroutines.LifecycleCollectors;
import dialogs.AlertDialogWrapper;
import util.NullChecks;

/**
 * Shared listener for the interface settings. Type 0 toggles the keep-awake setting; any other
 * type saves the colour sheet and then closes the bottom sheet.
 */
public final class AwakeClickListener implements View.OnClickListener {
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
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                NullChecks.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                // The event is logged before the coroutine is launched, so it is recorded even if
                // the coroutine never finishes.
                interfaceSettingsFragment.logEvent("browser_interface_awake");
                androidx.lifecycle.s_2 lifecycleOwner = interfaceSettingsFragment.P();
                NullChecks.checkNotNullExpression(lifecycleOwner, "viewLifecycleOwner");
                LifecycleCollectors.scopeFor(lifecycleOwner).launch(new InterfaceAwakeCoroutine(interfaceSettingsFragment, null));
                return;
            default:
                final InterfaceSettingsFragment interfaceSettingsFragment2 = this.fragment;
                InterfaceSettingsFragment.Companion companion2 = InterfaceSettingsFragment.Companion;
                NullChecks.checkNotNullParameter(interfaceSettingsFragment2, "this$0");
                // The save is skipped when the fragment is not attached to an activity. Even then,
                // the bottom sheet is still dismissed below.
                if (interfaceSettingsFragment2.B() != null) {
                    androidx.lifecycle.s_2 lifecycleOwner2 = interfaceSettingsFragment2.P();
                    NullChecks.checkNotNullExpression(lifecycleOwner2, "viewLifecycleOwner");
                    LifecycleCollectors.scopeFor(lifecycleOwner2).launch(new ColorSheetSaveCoroutine(interfaceSettingsFragment2, null));
                }
                // A null bottomSheet is tolerated; in that case the handler simply returns.
                AlertDialogWrapper bottomSheet = interfaceSettingsFragment2.bottomSheet;
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                    return;
                }
                return;
        }
    }
}
