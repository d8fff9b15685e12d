/*
 * Looks up the image player screen's views over a root that has already been inflated. These are
 * the toolbar, the image pager and a single image view, the transport buttons, rotation, the
 * slideshow timer and stop-cast. The toolbar include is bound through its own binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.beldato.screencastforandroid.R;

import app.databinding.ToolbarBinding;

/**
 * View binding of fragment_image_player: toolbar, image pager and thumbnail, play/pause, next/previous, rotation, slideshow timer and stop.
 */
public final class FragmentImagePlayerBinding {
    private final View root;
    public final ToolbarBinding topBarImagePlayer;
    public final ViewPager2 viewPager;
    public final ImageView imageView;
    public final ImageView ivNext;
    public final ImageView ivPrev;
    public final ImageView ivPlay;
    public final ImageView ivPause;
    public final View rotationIV;
    /**
     * Rotation, timer and stop-cast need only clicks and are kept as plain View.
     */
    public final View timerBtn;
    public final View stopCastBtn;
    public final TextView tvTimer;

    /**
     * Every lookup is by id within this root; an id the layout lacks leaves that field null, as
     * nothing checks here.
     */
    private FragmentImagePlayerBinding(View root) {
        this.root = root;
        this.topBarImagePlayer = ToolbarBinding.bind(root.findViewById(R.id.topBarImagePlayer));
        this.viewPager = root.findViewById(R.id.viewPager);
        this.imageView = root.findViewById(R.id.imageView);
        this.ivNext = root.findViewById(R.id.ivNext);
        this.ivPrev = root.findViewById(R.id.ivPrev);
        this.ivPlay = root.findViewById(R.id.ivPlay);
        this.ivPause = root.findViewById(R.id.ivPause);
        this.rotationIV = root.findViewById(R.id.rotationIV);
        this.timerBtn = root.findViewById(R.id.timerBtn);
        this.stopCastBtn = root.findViewById(R.id.stopCastBtn);
        this.tvTimer = root.findViewById(R.id.tvTimer);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Binds an existing view rather than inflating one, so the caller owns inflation and
     * attachment.
     */
    public static FragmentImagePlayerBinding bind(View root) {
        return new FragmentImagePlayerBinding(root);
    }
}
