/*
 * Binds an already-inflated view by looking up five option views and the three ad-area views once,
 * in the private constructor; bind is the only entry point and passes rootView through unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of tv_layout, included in fragment_phone_to_option: the TV options and their native-ad area.
 */
public final class TvLayoutBinding {
    public final View root;
    public final View pTvCardTv;
    public final View pTvCardHttp;
    public final View pTvCardPlayer;
    public final View pTvViewList;
    public final View pHttpViewList;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;
    public final ShimmerFrameLayout loadingAd;

    /**
     * No lookup is checked, so an id not found under root leaves its field null; the root stays a
     * plain View, so any view type is accepted.
     */
    private TvLayoutBinding(View root) {
        this.root = root;
        this.pTvCardTv = root.findViewById(R.id.pTvCardTv);
        this.pTvCardHttp = root.findViewById(R.id.pTvCardHttp);
        this.pTvCardPlayer = root.findViewById(R.id.pTvCardPlayer);
        this.pTvViewList = root.findViewById(R.id.pTvViewList);
        // pHttpViewList is the fifth option view, the one PcLayoutBinding has no counterpart for.
        this.pHttpViewList = root.findViewById(R.id.pHttpViewList);
        this.nativeContainer = root.findViewById(R.id.native_container);
        this.admobNativeContainer = root.findViewById(R.id.admob_native_container);
        this.loadingAd = root.findViewById(R.id.loading_ad);
    }

    public static TvLayoutBinding bind(View rootView) {
        return new TvLayoutBinding(rootView);
    }
}
