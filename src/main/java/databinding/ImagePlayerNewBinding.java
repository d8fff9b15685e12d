/*
 * Looks up the image player layout's views once, right after inflation: toolbar, image pager,
 * rotation, slideshow timer, stop-cast and the timer label. It drops the transport buttons that
 * FragmentImagePlayerBinding holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.beldato.screencastforandroid.R;

import app.databinding.ToolbarBinding;

/**
 * View binding of image_player_new: toolbar, image pager, rotation, slideshow timer and stop.
 */
public final class ImagePlayerNewBinding {
    private final View root;
    public final ToolbarBinding topBarImagePlayer;
    public final ViewPager2 viewPager;
    /**
     * These controls need only clicks and are kept as plain View.
     */
    public final View rotationIV;
    public final View timerBtn;
    public final View stopCastBtn;
    public final TextView tvTimer;

    /**
     * Lookups are by id in this root; an absent id leaves the field null, as nothing checks here.
     */
    private ImagePlayerNewBinding(View root) {
        this.root = root;
        this.topBarImagePlayer = ToolbarBinding.bind(root.findViewById(R.id.topBarImagePlayer));
        this.viewPager = root.findViewById(R.id.viewPager);
        this.rotationIV = root.findViewById(R.id.rotationIV);
        this.timerBtn = root.findViewById(R.id.timerBtn);
        this.stopCastBtn = root.findViewById(R.id.stopCastBtn);
        this.tvTimer = root.findViewById(R.id.tvTimer);
    }

    public View getRoot() {
        return root;
    }

    public static ImagePlayerNewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so layout params apply once the caller attaches the root.
        return new ImagePlayerNewBinding(inflater.inflate(R.layout.image_player_new, null, false));
    }
}
