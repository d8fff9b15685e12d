/*
 * When the dialog is cancelled, clears the settings fragment's selected items and then refreshes
 * its views, so the redrawn views show the emptied selection.
 */
package app.ui.actions;

import android.content.DialogInterface;

import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;

public final class AppSettingsCancelListener implements DialogInterface.OnCancelListener {
    public final AppSettingsFragment fragment;

    public final void onCancel(DialogInterface dialog) {
        fragment.selectedItems.clear();
        fragment.updateViews();
    }

    public AppSettingsCancelListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }
}
