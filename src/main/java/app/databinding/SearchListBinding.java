/*
 * Inflates fragment_search_list, a layout whose name differs from this class's, and resolves a
 * nested search bar binding, four radio buttons, two image views and two RecyclerViews once in the
 * constructor. The fields are final, so a binding stays tied to the one view tree it was made
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_search_list: the search bar, one tab for the media kind and one for
 * folders, the grid/list and cast buttons, and the found files and folders.
 */
public final class SearchListBinding {
    private final View root;
    public final SearchBarBinding topBarSearch;
    public final RadioButton videosRadio;
    public final RadioButton imagesRadio;
    public final RadioButton audioRadio;
    public final RadioButton foldersRadio;
    public final ImageView gridButton;
    public final ImageView connectionIcon;
    public final RecyclerView rvFilesSearch;
    public final RecyclerView rvFilesSearchFolders;

    private SearchListBinding(View root) {
        this.root = root;
        // The nested bar is handed to SearchBarBinding.bind; the views inside it are not fields of
        // this class.
        this.topBarSearch = SearchBarBinding.bind(root.findViewById(R.id.topBarSearch));
        this.videosRadio = root.findViewById(R.id.videosRadio);
        this.imagesRadio = root.findViewById(R.id.imagesRadio);
        this.audioRadio = root.findViewById(R.id.audioRadio);
        this.foldersRadio = root.findViewById(R.id.foldersRadio);
        this.gridButton = root.findViewById(R.id.gridButton);
        this.connectionIcon = root.findViewById(R.id.connectionIcon);
        this.rvFilesSearch = root.findViewById(R.id.rvFilesSearch);
        this.rvFilesSearchFolders = root.findViewById(R.id.rvFilesSearchFolders);
    }

    public View getRoot() {
        return root;
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachToParent only decides whether the root is added to
        // parent afterwards, which then must be non-null.
        View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SearchListBinding(root);
    }
}
