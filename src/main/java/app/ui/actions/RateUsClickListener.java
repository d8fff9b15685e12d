/*
 * Handles the rate-us dialog's button. It logs an event for 3, 4 or 5 whole stars, sends ratings
 * above 3 to the app's store listing and lower ratings to the feedback screen, and dismisses the
 * dialog in every case.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class RateUsClickListener implements View.OnClickListener {
    public final RatingBar ratingBar;
    public final AppSettingsFragment fragment;
    public final BottomSheetDialog dialog;

    public void onClick(View view) {
        RatingBar ratingBar2 = this.ratingBar;

        // The rating is truncated before comparing, so 3.5 logs the 3-star event, and ratings
        // under 3 log nothing.
        if (((int) ratingBar2.getRating()) == 3) {
            fragment.logEvent("rate_us_3_stars");
        } else if (((int) ratingBar2.getRating()) == 4) {
            fragment.logEvent("rate_us_4_stars");
        } else if (((int) ratingBar2.getRating()) == 5) {
            fragment.logEvent("rate_us_5_stars");
        }
        // This test uses the raw float, so a 3.5 rating goes to the store even though it was
        // logged as 3 stars.
        if (ratingBar.getRating() > 3.0f) {
            try {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("market://details?id=").append(fragment.requireActivity().getPackageName()).toString())));
                dialog.dismiss();
            } catch (Exception e) {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(fragment.requireActivity().getPackageName()).toString())));
                dialog.dismiss();
            }
            dialog.dismiss();
        } else {
            // The dialog is closed first, and then the navigation action takes the user from
            // settings to the feedback screen.
            dialog.dismiss();
            NavHostFragment.findNavController(fragment).navigate(R.id.action_appSettingsFragment_to_feedbackFragment, null);
        }

        return;
    }

    public RateUsClickListener(RatingBar ratingBar, AppSettingsFragment appSettingsFragment, BottomSheetDialog bottomSheetDialog) {
        this.ratingBar = ratingBar;
        this.fragment = appSettingsFragment;
        this.dialog = bottomSheetDialog;
    }
}
