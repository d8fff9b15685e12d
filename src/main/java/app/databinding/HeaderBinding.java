/*
 * Binds a header that is already in the view tree. It finds a cross image, a back button and a
 * title text below the given root, and fails with a NullPointerException naming the first one
 * missing. bind takes an existing view instead of inflating one, and SettingsBinding binds its
 * included header through it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderBinding {
    public final ImageView ivCross;

    public final ImageButton backButton;

    public final TextView titleText;

    public HeaderBinding(ImageView ivCross, ImageButton backButton, TextView titleText) {
         this.ivCross = ivCross;
         this.backButton = backButton;
        this.titleText = titleText;
     }

    /**
     * The root is checked as a ConstraintLayout and then discarded.
     */
    public static HeaderBinding bind(View rootView) {
        // id keeps the last ID tried. If top_bar_back is missing after ivCross was found, the
        // message names top_bar_back; the root cast runs only after all three views exist.
        int id;
        missingId: {
            id = R.id.ivCross;
            ImageView ivCross = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
                break missingId;
            }

            id = R.id.top_bar_back;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.top_bar_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root view must be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new HeaderBinding(ivCross, backButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
