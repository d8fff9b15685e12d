/*
 * Handles clicks for two unrelated screens, chosen by the kind fixed at construction. Kind 0
 * treats owner as a language radio adapter and extra as one of its row holders. Every other kind
 * treats owner as the screen-casting fragment and extra as its activity. The three fields are set
 * once and read only in onClick, so a caller that pairs the wrong objects with a kind gets a
 * ClassCastException at the cast.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;


import com.beldato.screencastforandroid.ui.fragments.ScreenCastingFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object owner;

    public ActionClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own branch; any other int, negative ones included, goes to the settings
        // branch.
        switch (this.kind) {
            case 0:
                LanguageRadioAdapter languageRadioAdapter = (LanguageRadioAdapter) this.owner;
                LanguageRadioAdapter.LanguageRadioViewHolder languageRadioViewHolder = (LanguageRadioAdapter.LanguageRadioViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(languageRadioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(languageRadioViewHolder, "this$1");
                // The callback gets the row's position before selectedPosition changes, so at that
                // moment the adapter still holds the old selection; if the holder is no longer
                // bound this position is RecyclerView.NO_POSITION (-1) and is passed on as is.
                languageRadioAdapter.getOnLanguageClick().invoke(languageRadioViewHolder.getBindingAdapterPosition());
                languageRadioAdapter.setSelectedPosition(languageRadioViewHolder.getBindingAdapterPosition());
                int size = languageRadioAdapter.getLanguages().size();
                // Rebinding every row lets the old radio clear and the new one check in one pass;
                // with three languages this refreshes positions 0, 1 and 2.
                languageRadioAdapter.notifyItemRangeChanged(0, size, null);
                return;
            default:
                ScreenCastingFragment screenCastingFragment = (ScreenCastingFragment) this.owner;
                FragmentActivity activity = (FragmentActivity) this.extra;
                int defaultIndex = ScreenCastingFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(screenCastingFragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$act");
                screenCastingFragment.logEvent("permissions_dialog_settings_clk");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI opens the system details screen for this app, where the user
                // can grant the denied permission.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                AlertDialog permissionDeniedDialog = screenCastingFragment.permissionDeniedDialog;
                // The dialog is closed only after the settings screen has been started; if the
                // fragment never assigned it, Kotlin's lateinit check throws instead of returning.
                if (permissionDeniedDialog != null) {
                    permissionDeniedDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionDeniedDialog");
                    throw null;
                }
        }
    }
}
