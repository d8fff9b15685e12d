/*
 * Dialog button handler for a PermissionsActivity that takes the user to the system details page
 * for its own package.
 */
package app.connect;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beldato.screencastforandroid.utils.PermissionsActivity;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public AppSettingsClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    // Opens the system settings page of this app.
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionsActivity activity = this.activity;
        // The package URI is built from the activity's own package name. Request code 6739 comes
        // back to the activity's onActivityResult when the user returns.
        activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null)), 6739);
    }
}
