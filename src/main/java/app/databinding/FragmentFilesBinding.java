/*
 * Inflates the files screen for one media kind and resolves its views once in the private
 * constructor. Unlike the audio, image and video bindings, it has a title view, only the files
 * progress bar and no empty-state panel or refresh button. Code shared with those bindings must
 * therefore not expect these views here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_files: the toolbar, the files of one media kind with their title and
 * progress bar, and the folders, each with a "view all" link.
 */
public final class FragmentFilesBinding {
    private final View root;
    public final ToolbarBinding topBarFiles;
    public final RecyclerView rvFiles;
    public final RecyclerView rvFolders;
    public final ProgressBar pbFiles;
    public final TextView tvTitle;
    public final TextView tvFiles;
    public final TextView tvFolders;
    public final TextView tvViewAll;
    public final TextView tvViewAll1;

    private FragmentFilesBinding(View root) {
        this.root = root;
        // The included toolbar becomes a ToolbarBinding, so its inner views are reached through
        // topBarFiles.
        this.topBarFiles = ToolbarBinding.bind(root.findViewById(R.id.topBarFiles));
        this.rvFiles = root.findViewById(R.id.rvFiles);
        this.rvFolders = root.findViewById(R.id.rvFolders);
        this.pbFiles = root.findViewById(R.id.pbFiles);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvFiles = root.findViewById(R.id.tvFiles);
        this.tvFolders = root.findViewById(R.id.tvFolders);
        this.tvViewAll = root.findViewById(R.id.tvViewAll);
        this.tvViewAll1 = root.findViewById(R.id.tvViewAll1);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentFilesBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller adds getRoot to its container.
        return new FragmentFilesBinding(inflater.inflate(R.layout.fragment_files, null, false));
    }
}
