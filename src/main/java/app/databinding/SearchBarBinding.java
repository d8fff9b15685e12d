package app.databinding;

import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Holds the search bar's back, clear and menu buttons and its text input. No root view is kept.
 */
public final class SearchBarBinding {
    public final ImageButton backButton;

    public final ImageButton clearButton;

    public final EditText searchInput;

    public final ImageButton menuButton;

    public SearchBarBinding(ImageButton backButton, ImageButton clearButton, EditText searchInput, ImageButton menuButton) {
         this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.menuButton = menuButton;
     }
}
