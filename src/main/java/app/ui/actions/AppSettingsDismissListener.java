/*
 * On dialog dismissal, empties the settings fragment's selected items before asking it to update
 * its views, so the redrawn views never show the discarded selection.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;

public final class AppSettingsDismissListener implements DialogInterface.OnDismissListener {
    public final AppSettingsFragment fragment;

    public final void onDismiss(DialogInterface dialog) {
        fragment.selectedItems.clear();
        fragment.updateViews();
    }
    public AppSettingsDismissListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }
}
