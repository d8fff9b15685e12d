package app.settings.coroutines;

import android.view.View;

import coroutines.LifecycleCollectors;
import app.databinding.SettingsPanelBinding;
import dialogs.AlertDialogWrapper;
import util.NullChecks;

/**
 * Handler that turns VR mode on. It logs the event, closes the dialog, and syncs VR state through
 * a coroutine.
 */
public final class VrOnClickListener implements View.OnClickListener {
    public final BrowserImageFragment fragment;
    public final com.google.android.material.bottomsheet.a_2 dialog;
    public final SettingsPanelBinding binding;

    public VrOnClickListener(BrowserImageFragment browserImageFragment, com.google.android.material.bottomsheet.a_2 dialog, SettingsPanelBinding settingsPanelBinding) {
        this.fragment = browserImageFragment;
        this.dialog = dialog;
        this.binding = settingsPanelBinding;
    }

    @Override
    public final void onClick(View view) {
        final BrowserImageFragment browserImageFragment = this.fragment;
        AlertDialogWrapper dialog = this.dialog;
        SettingsPanelBinding settingsPanelBinding = this.binding;
        int requestCode = BrowserImageFragment.requestCode;
        // These Kotlin-style checks throw right away if any captured value is null, before any
        // event is logged.
        NullChecks.checkNotNullParameter(browserImageFragment, "this$0");
        NullChecks.checkNotNullParameter(dialog, "$dialog");
        NullChecks.checkNotNullParameter(settingsPanelBinding, "$this_with");
        browserImageFragment.logEvent("browser_image_VR_on");
        dialog.dismiss();
        androidx.lifecycle.s_2 lifecycleOwner = browserImageFragment.P();
        NullChecks.checkNotNullExpression(lifecycleOwner, "viewLifecycleOwner");
        // The panel binding is passed to the coroutine, so it must stay valid for as long as the
        // view lifecycle scope is alive.
        LifecycleCollectors.scopeFor(lifecycleOwner).launch(new ImageVrModeSync(settingsPanelBinding, browserImageFragment, null));
    }
}
