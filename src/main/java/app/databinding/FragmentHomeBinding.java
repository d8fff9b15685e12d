/*
 * Wraps a home view that is already inflated: bind only looks up the banner slot, its loading
 * label, the pager and the toggle group, and inflates nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButtonToggleGroup;

import com.beldato.screencastforandroid.R;

/**
 * View binding of fragment_home, the older tabbed home: the page toggle group, the pager and the
 * banner slot with its loading label.
 */
public final class FragmentHomeBinding {
    public final View root;
    public final FrameLayout adContainerView;
    public final TextView loadingBannerTv;
    public final ViewPager2 fragHomeVp;
    public final MaterialButtonToggleGroup fragHomeTg;

    private FragmentHomeBinding(View root) {
        this.root = root;
        this.adContainerView = root.findViewById(R.id.adContainerView);
        this.loadingBannerTv = root.findViewById(R.id.loadingBannerTv);
        this.fragHomeVp = root.findViewById(R.id.fragHomeVp);
        this.fragHomeTg = root.findViewById(R.id.fragHomeTg);
    }

    /**
     * rootView must contain these ids; a missing one leaves its field null instead of failing
     * here.
     */
    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding(rootView);
    }
}
