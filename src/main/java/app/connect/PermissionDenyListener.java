/*
 * Dialog button handler that reports a denial through onPermissionDenied, ignoring which button
 * index was pressed.
 */
package app.connect;

import android.content.DialogInterface;

import com.beldato.screencastforandroid.utils.PermissionsActivity;

public final class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionDenyListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onPermissionDenied();
    }
}
