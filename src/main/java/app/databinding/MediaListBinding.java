/*
 * Inflates media_list and resolves its toolbar binding and its single RecyclerView once, in the
 * constructor; only the three-argument inflate is offered.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of media_list: the toolbar and the files of one folder.
 */
public final class MediaListBinding {
    private final View root;
    public final ToolbarBinding topBarFilesMediaList;
    public final RecyclerView rvFile;

    private MediaListBinding(View root) {
        this.root = root;
        this.topBarFilesMediaList = ToolbarBinding.bind(root.findViewById(R.id.topBarFilesMediaList));
        this.rvFile = root.findViewById(R.id.rvFile);
    }

    public View getRoot() {
        return root;
    }

    public static MediaListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout parameters; when attachToParent
        // is true the root is added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.media_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MediaListBinding(root);
    }
}
