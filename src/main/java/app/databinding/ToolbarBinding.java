/*
 * Binds an existing toolbar by finding four action image buttons, a back button and a title text
 * below the given root. bind checks each required child in a fixed order inside a labelled block
 * and throws a NullPointerException naming the first one missing. Once all six are found, it
 * checks that the root is a ConstraintLayout and stores the views. The field names ivCD, ivFilter,
 * ivGrid, ivSearch and topBarBack match the layout IDs they come from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
    public final ImageButton ivCD;

    public final ImageButton ivFilter;

    public final ImageButton ivGrid;

    public final ImageButton ivSearch;

    public final ImageButton topBarBack;

    public final TextView titleText;

    /**
     * The five ImageButton parameters follow the field order, so swapping two adjacent arguments
     * would still compile but mislabel the buttons.
     */
    public ToolbarBinding(ImageButton cdButton, ImageButton filterButton, ImageButton gridButton, ImageButton searchButton, ImageButton backButton, TextView titleText) {
        this.ivCD = cdButton;
        this.ivFilter = filterButton;
        this.ivGrid = gridButton;
        this.ivSearch = searchButton;
        this.topBarBack = backButton;
        this.titleText = titleText;
    }

    /**
     * The root is cast to ConstraintLayout only after the lookups, so a wrong root type throws
     * ClassCastException only when every child exists.
     */
    public static ToolbarBinding bind(View rootView) {
        int id;
        // id records each ID before its lookup. If ivGrid is absent after ivCD and ivFilter were
        // found, the exception names ivGrid.
        missingId: {
            id = R.id.ivCD;
            ImageButton cdButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (cdButton == null) {
                break missingId;
            }

            id = R.id.ivFilter;
            ImageButton filterButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.ivGrid;
            ImageButton gridButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (gridButton == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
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
            return new ToolbarBinding(cdButton, filterButton, gridButton, searchButton, backButton, titleText);
        }
        // Only a break reaches here, and getResourceName turns the integer ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
