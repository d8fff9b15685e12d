/*
 * Inflates the files-list layout and holds its root, the inner container, the folder-or-file
 * RecyclerView and the toolbar's own binding, so callers reach these views without lookups of
 * their own.
 */
package app.core2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ToolbarBinding;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_files_list: the toolbar and the list of folders or files. (Its
 * ExoPlayer half, decompiled into this class, is ForwardingEventListener.)
 */
public final class FragmentFilesListBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout rootFiles;

    public final RecyclerView rvFolderOrFile;

    public final ToolbarBinding topBarFilesList;

    public FragmentFilesListBinding(ConstraintLayout rootLayout, ConstraintLayout rootFiles, RecyclerView recyclerFiles, ToolbarBinding view) {
        this.rootView = rootLayout;
        this.rootFiles = rootFiles;
        this.rvFolderOrFile = recyclerFiles;
        this.topBarFilesList = view;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentFilesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // the root is added only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_files_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The inflated root is itself the ConstraintLayout stored as rootView.
        return new FragmentFilesListBinding((ConstraintLayout) root, root.findViewById(R.id.rootFiles),
                root.findViewById(R.id.rvFolderOrFile), ToolbarBinding.bind(root.findViewById(R.id.topBarFilesList)));
    }
}
