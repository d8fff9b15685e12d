/*
 * Opens this app's system details settings page when a dialog button is pressed, whichever button
 * it is.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final PlayerHomeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PlayerHomeFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Context context = fragment.getActivity();
        // A null activity means the fragment is detached, so nothing opens.
        if (context != null) {
            // The package URI, built from the context's own package name, selects this app's
            // details page.
            Uri fromParts = Uri.fromParts("package", context.getPackageName(), null);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    public OpenSettingsClickListener(PlayerHomeFragment fragment) {
        this.fragment = fragment;
    }
}
