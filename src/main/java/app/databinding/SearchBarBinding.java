/*
 * Binds a search bar that is already in the view tree by finding four children under the given
 * root with findViewById; no child is checked for presence.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.beldato.screencastforandroid.R;

public final class SearchBarBinding {
    public final ImageButton backButton;

    public final ImageButton clearButton;

    public final EditText searchIV;

    public final ImageButton menuButton;

    /**
     * The input arrives as searchInput but is stored in the field searchIV.
     */
    public SearchBarBinding(ImageButton backButton, ImageButton clearButton, EditText searchInput, ImageButton menuButton) {
         this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchIV = searchInput;
        this.menuButton = menuButton;
     }

    /**
     * Binds the search_bar include: back, the search/clear icon, the text input and the sort
     * button.
     */
    public static SearchBarBinding bind(View rootView) {
        // A missing ID gives a null field with no exception, and a view of another type under one
        // of these IDs fails with ClassCastException.
        return new SearchBarBinding(rootView.findViewById(R.id.searchBack), rootView.findViewById(R.id.searchIcon),
                rootView.findViewById(R.id.searchIV), rootView.findViewById(R.id.searchFilter));
    }
}
