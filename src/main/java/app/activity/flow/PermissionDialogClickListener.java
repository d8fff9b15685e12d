/*
 * Dialog button handler for two dialogs, chosen by kind. One finishes this activity and the
 * activities below it with the same affinity. The other either re-requests the stored permissions
 * or reports that the user declined.
 */
package app.activity.flow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.DialogInterface;


import com.beldato.screencastforandroid.utils.PermissionsActivity;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    // 0 closes the app, any other value answers the permission prompt
    public final int kind;
    public final Activity activity;

    public PermissionDialogClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch(this.kind) {
            case(0): {
                Intrinsics.checkNotNull(activity, "this$0");
                activity.finishAffinity();
                return;
            }
            default: {
                // Any kind other than 0 requires the activity to be a PermissionsActivity, or this
                // cast throws ClassCastException.
                PermissionsActivity x = (PermissionsActivity)this.activity;
                // -1 is DialogInterface.BUTTON_POSITIVE, and any other button counts as declining.
                if (n == -1) {
                    String[] permissions = x.asPermissionArray(x.requestedPermissions);
                    // 6937 is the request code the permission result comes back with.
                    x.requestPermissions(permissions, 6937);
                } else {
                    x.onRequestDeclined();
                }

            }
        }
    }
}
