/*
 * Cancel handler with the same effect as PermissionCancelListener: a cancelled dialog calls
 * onPermissionDenied on its activity.
 */
package app.connect;

import android.content.DialogInterface;

import com.beldato.screencastforandroid.utils.PermissionsActivity;

public final class PermissionDismissListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public PermissionDismissListener (PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onPermissionDenied();
    }
}
