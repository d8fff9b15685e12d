/*
 * Binds an already-inflated view by looking up four option views and the ad area's three views
 * once, in the constructor; the root is kept untyped, so any view type may be passed.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of pc_layout, included in fragment_phone_to_option: the PC options and their native-ad area.
 */
public final class PcLayoutBinding {
    public final View root;
    public final View pPcCardTv;
    public final View pPcCardHttp;
    public final View pPcCardPlayer;
    public final View pPcViewList;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;
    public final ShimmerFrameLayout loadingAd;

    /**
     * findViewById returns null for an id not under root, and no field here is checked, so a
     * missing view only shows up when a caller uses that field.
     */
    private PcLayoutBinding(View root) {
        this.root = root;
        this.pPcCardTv = root.findViewById(R.id.pPcCardTv);
        this.pPcCardHttp = root.findViewById(R.id.pPcCardHttp);
        this.pPcCardPlayer = root.findViewById(R.id.pPcCardPlayer);
        this.pPcViewList = root.findViewById(R.id.pPcViewList);
        this.nativeContainer = root.findViewById(R.id.native_container);
        this.admobNativeContainer = root.findViewById(R.id.admob_native_container);
        this.loadingAd = root.findViewById(R.id.loading_ad);
    }

    public static PcLayoutBinding bind(View rootView) {
        return new PcLayoutBinding(rootView);
    }
}
