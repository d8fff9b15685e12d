/*
 * Binds an already-inflated view by finding three option views and the three views of the ad area
 * (container, ad frame, shimmer) once, in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of phone_layout, included in fragment_phone_to_option: the phone options and their native-ad area.
 */
public final class PhoneLayoutBinding {
    public final View root;
    public final View pPHttp;
    public final View pPPlayer;
    public final View pPhoneViewList;
    public final ConstraintLayout nativeContainer;
    public final FrameLayout admobNativeContainer;
    public final ShimmerFrameLayout loadingAd;

    /**
     * Each lookup is a plain findViewById with no null check, so an id absent under root leaves
     * its field null rather than failing here.
     */
    private PhoneLayoutBinding(View root) {
        this.root = root;
        this.pPHttp = root.findViewById(R.id.pPHttp);
        this.pPPlayer = root.findViewById(R.id.pPPlayer);
        this.pPhoneViewList = root.findViewById(R.id.pPhoneViewList);
        this.nativeContainer = root.findViewById(R.id.native_container);
        this.admobNativeContainer = root.findViewById(R.id.admob_native_container);
        this.loadingAd = root.findViewById(R.id.loading_ad);
    }

    /**
     * bind does no casting, so it accepts any View as root.
     */
    public static PhoneLayoutBinding bind(View rootView) {
        return new PhoneLayoutBinding(rootView);
    }
}
