/*
 * Dismisses whichever dialog it is attached to, whatever button index which holds.
 */
package listeners;

import android.content.DialogInterface;

/**
 * The "Ok" button of MainFragment's incoming-call dialog: closes the dialog.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final OkClickListener instance = new OkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
