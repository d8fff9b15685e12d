/*
 * Inflates fragment_audios and resolves every child view once, in the private constructor, into
 * public final fields that callers read directly. Both inflate overloads end in that constructor;
 * the one-argument form passes a null parent, so the root gets no layout parameters from a
 * container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_audios: the toolbar, the recent files and the folders, each with a count, a
 * "view all" link and a progress bar, and the empty-state panel with its refresh button.
 */
public final class FragmentAudiosBinding {
    private final View root;
    public final ToolbarBinding topBarFiles;
    public final RecyclerView rvFiles;
    public final RecyclerView rvFolders;
    public final ProgressBar pbFiles;
    public final ProgressBar pbFolders;
    public final View rvNoFiles;
    public final ImageView noIV;
    public final TextView tvNoFiles;
    public final TextView tvFiles;
    public final TextView tvFolders;
    public final TextView tvViewAll;
    public final TextView tvViewAll1;
    public final View btnRefresh;

    /**
     * Each findViewById searches the whole inflated tree and returns null for an id absent from
     * this layout; that null is stored as is.
     */
    private FragmentAudiosBinding(View root) {
        this.root = root;
        this.topBarFiles = ToolbarBinding.bind(root.findViewById(R.id.topBarFiles));
        this.rvFiles = root.findViewById(R.id.rvFiles);
        this.rvFolders = root.findViewById(R.id.rvFolders);
        this.pbFiles = root.findViewById(R.id.pbFiles);
        this.pbFolders = root.findViewById(R.id.pbFolders);
        this.rvNoFiles = root.findViewById(R.id.rvNoFiles);
        this.noIV = root.findViewById(R.id.noIV);
        this.tvNoFiles = root.findViewById(R.id.tvNoFiles);
        this.tvFiles = root.findViewById(R.id.tvFiles);
        this.tvFolders = root.findViewById(R.id.tvFolders);
        this.tvViewAll = root.findViewById(R.id.tvViewAll);
        this.tvViewAll1 = root.findViewById(R.id.tvViewAll1);
        this.btnRefresh = root.findViewById(R.id.btnRefresh);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentAudiosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAudiosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root;
        // attaching is done by hand below, so with attachToParent true a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_audios, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAudiosBinding(root);
    }
}
